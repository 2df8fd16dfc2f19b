package app.session;

/**
 * Outcomes of saving a session: recorded, already cancelled, kept locally only, or no folder.
 */
public enum SessionSaveResult {
    RECORDED,
    ALREADY_CANCELLED,
    LOCAL_ONLY,
    NO_FOLDER,
}
