package app.session;

/**
 * Stage of a verification request: a new session, or the re-verification of a recorded one.
 */
public enum RequestState {
    NEW,
    REVERIFY
}
