package app.session;

/**
 * Why a start failed, as verification listeners are told it.
 */
public enum Callback {
    VERIFICATION_FAILED,
    NETWORK_ERROR,
    PRECONDITION_FAILED,
    INVALID_CONFIGURATION,
    USER_OPTED_OUT,
    UNKNOWN
}
