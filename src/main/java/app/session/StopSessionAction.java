package app.session;

/**
 * Effect of a lifecycle event asking for the session to be stopped. immediate is set when the
 * stop belongs to a verification still pending for that session.
 */
public final class StopSessionAction extends SessionMarker {
    public final boolean immediate;

    public StopSessionAction(boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof StopSessionAction) && this.immediate == ((StopSessionAction) other).immediate;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.immediate);
    }

    @Override
    public final String toString() {
        return "StopSession(immediate=" + this.immediate + ')';
    }
}
