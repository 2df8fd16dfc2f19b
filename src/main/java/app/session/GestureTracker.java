package app.session;

public final class GestureTracker {

    public final TouchContext touchContext;
    public final float x;
    public final float y;

    public long downTime;
    public float downX;
    public float downY;
    public boolean dragging;

    /**
     * Volatile, so a tap marked as sent on one thread is seen by others; the other fields are
     * plain.
     */
    public volatile boolean fired;

    public GestureTracker(float x, float y, TouchContext touchContext) {
        this.x = x;
        this.y = y;
        this.touchContext = touchContext;
    }
}
