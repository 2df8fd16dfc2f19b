package app.credential;

/**
 * Why an authorize call failed, sent to the platform as the type of an AuthorizeFailure.
 */
public enum AuthStatus {
    AUTHORIZE_FAILURE
}
