package app.session;

/**
 * Flags a recorded gesture as part of a rage tap.
 */
public final class RageGestureEvent extends OtherEvent {
    public final long gestureId;

    public RageGestureEvent(long gestureId) {
        this.gestureId = gestureId;
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof RageGestureEvent && this.gestureId == ((RageGestureEvent) other).gestureId;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.gestureId);
    }

    @Override
    public final String toString() {
        return "RageGesture(gestureId=" + this.gestureId + ')';
    }
}
