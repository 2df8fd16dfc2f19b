package app.credential;

/**
 * The SDK's client for a sign-in credential request: the handler the request was made with, which
 * its answer is read against.
 */
public final class CredentialClient {
    public final Object handler;

    public CredentialClient(Object handler) {
        this.handler = handler;
    }
}
