package app.session

/**
 * Why a re-verification of a recorded session failed. NETWORK_ERROR is the only retryable kind.
 */
enum class ReverifyErrorCode {
    NETWORK_ERROR,
    INVALID_RESPONSE,
    VERIFICATION_FAILED,
}
