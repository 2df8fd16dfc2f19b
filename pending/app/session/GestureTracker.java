package app.session;

public final class GestureTracker {

    public final TouchContext listener;
    public final float touchSlop;
    public final float maxFling;

    public long downTime;
    public float lastX;
    public float lastY;
    public boolean dragging;

    /**
     * Volatile, so a cancellation written on one thread is seen by others; the other fields are
     * plain.
     */
    public volatile boolean cancelled;

    public GestureTracker(float touchSlop, float maxFling, TouchContext listener) {
        this.touchSlop = touchSlop;
        this.maxFling = maxFling;
        this.listener = listener;
    }
}
