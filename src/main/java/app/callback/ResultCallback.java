package app.callback;

/**
 * Receives the outcome of a request made for the platform side, such as a credential request's
 * GetCredentialSuccess or GetCredentialFailure.
 */
public interface ResultCallback {
    void onResult(Object result);
}
