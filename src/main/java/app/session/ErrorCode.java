package app.session;

/**
 * Why a session ended in Failed. The lifecycle offers a restart on foreground for
 * VERIFICATION_FAILED, NETWORK_ERROR, INTERNAL_ERROR and UNKNOWN, and not for the key and
 * precondition failures, which a restart would only repeat.
 */
public enum ErrorCode {
    VERIFICATION_FAILED,
    INVALID_APP_KEY,
    APP_KEY_DISABLED,
    NETWORK_ERROR,
    INTERNAL_ERROR,
    PRECONDITION_FAILED,
    UNKNOWN
}
