package app.credential;

/**
 * Why a credential request failed, sent to the platform as the type of a GetCredentialFailure.
 */
public enum CredentialErrorCode {
    UNKNOWN,
    CANCELED,
    INTERRUPTED,
    PROVIDER_CONFIGURATION_ISSUE,
    UNSUPPORTED,
    NO_CREDENTIAL,
    UNEXPECTED_CREDENTIAL_TYPE
}
