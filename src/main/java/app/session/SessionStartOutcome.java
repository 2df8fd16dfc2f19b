package app.session;

/**
 * What SessionController.startSession tells its caller: the request was handled (CONSUMED), or it
 * should be made again once the app is in the foreground (RETRY_WHEN_READY). A start that nothing
 * could run yet waits for a later signal (DEFERRED_UNTIL_SIGNAL).
 */
public enum SessionStartOutcome {
    CONSUMED,
    RETRY_WHEN_READY,
    DEFERRED_UNTIL_SIGNAL
}
