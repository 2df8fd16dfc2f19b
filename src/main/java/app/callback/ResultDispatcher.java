package app.callback;

/** Hands a request's outcome to its callback. */
public final class ResultDispatcher {

    private ResultDispatcher() {
    }

    public static void send(ResultCallback callback, Object result) {
        callback.onResult(result);
    }
}
