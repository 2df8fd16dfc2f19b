package app.touch;

/**
 * Touch state that an overscroll stretch depends on: when the touches last changed (uptime ms)
 * and whether a pointer is held down now.
 */
public final class TouchTiming {
    public final long changedAt;
    public final boolean held;

    public TouchTiming(long changedAt, boolean held) {
        this.changedAt = changedAt;
        this.held = held;
    }

    @Override
    public final String toString() {
        return "TouchTiming(changedAt=" + this.changedAt + ", held=" + this.held + ")";
    }
}
