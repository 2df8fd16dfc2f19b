package app.session;

/**
 * Why a session is cancelled. kind is the number the upload side and the dispatcher record for it;
 * 0 stays free for "not cancelled".
 */
public enum CancelReason {
    API_CALL(1),
    DATA_FILTER(2),
    ALREADY_IN_BACKGROUND(3),
    TECH_FAULT(4);

    public final int kind;

    CancelReason(int kind) {
        this.kind = kind;
    }
}
