package app.session

/**
 * A failed verification. [type] is the lifecycle's error code (INVALID_APP_KEY when the backend
 * refused the key, NETWORK_ERROR when it could not be reached); [reason] and [retryable] are what
 * a re-verification reports; [cause] is the exception behind the failure, if there was one.
 */
class ErrorResult(
    val type: ErrorCode = ErrorCode.VERIFICATION_FAILED,
    val message: String? = null,
    val isRecoverable: Boolean = false,
    val reason: ReverifyErrorCode =
        if (type == ErrorCode.NETWORK_ERROR) ReverifyErrorCode.NETWORK_ERROR else ReverifyErrorCode.VERIFICATION_FAILED,
    val retryable: Boolean = isRecoverable,
    val cause: Throwable? = null,
) : VerifyResult() {

    val errorCode: ErrorCode
        get() = type

    override fun toString(): String =
        "ErrorResult(type=$type, message=$message, isRecoverable=$isRecoverable, reason=$reason, retryable=$retryable, cause=$cause)"
}
