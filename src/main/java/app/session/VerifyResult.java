package app.session;

/**
 * Result of an app-key verification: a success with settings and upload tokens, or an ErrorResult.
 */
public abstract class VerifyResult {
}
