package app.push.registration;

import java.io.IOException;

/**
 * A request that the server answered with a status other than 2xx. statusCode decides whether the
 * caller retries (429 and 5xx), refreshes its credentials (401) or gives up.
 */
public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
