package app.credential;

/**
 * The outcome of a credential request as the platform receives it: GetCredentialSuccess or
 * GetCredentialFailure.
 */
public abstract class MaskListener {
}
