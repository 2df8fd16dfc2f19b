package app.session;

/**
 * The timeline turned the screen down.
 */
public final class TimelineRejected {
    public final TimelineRejectReason reason;

    public TimelineRejected(TimelineRejectReason reason) {
        this.reason = reason;
    }

    @Override
    public final String toString() {
        return "Rejected(reason=" + this.reason + ')';
    }
}
