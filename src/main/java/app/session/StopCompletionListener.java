package app.session;

/**
 * Told once when a session's stop has finished: its local id and whether the stop succeeded.
 */
public interface StopCompletionListener {
    void onComplete(String localSessionId, boolean success);
}
