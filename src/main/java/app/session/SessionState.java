package app.session;

/**
 * Where the cancel of one session stands. CANCELLED and FAILED are terminal.
 */
public enum SessionState {
    IDLE,
    CANCELLING,
    CANCELLED,
    FAILED
}
