package app.credential;

/**
 * The result of an authorize call as the platform receives it. AuthorizeFailure is the failed
 * form; ResultHandler kind 1 replies with any of them.
 */
public abstract class AuthResponse {
}
