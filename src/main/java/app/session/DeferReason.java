package app.session;

/**
 * Why the upload executor left a session for a later run instead of settling it. A deferrable
 * reason passes by itself (a file that could not be read or written), so the session is tried
 * again after a delay; the others wait for something to happen first (UploadManager.defer).
 */
public enum DeferReason {
    /** The session's manifest could not be read. */
    MANIFEST_UNREADABLE(true),
    /** A cancellation has neither a stored nor a configured endpoint yet. */
    CANCEL_ENDPOINT_DEFERRED(false),
    /** A claim or a cancellation outcome could not be written to the manifest. */
    CLAIM_NOT_PERSISTED(true),
    /** Another run owns the session. */
    ALREADY_OWNED(false),
    /** A spent attempt could not be recorded. */
    DEBIT_NOT_PERSISTED(true),
    /** The session has no backend session id yet. */
    NO_BACKEND_ID(false),
    /** The session has used up its upload or re-verification attempts. */
    BUDGET_EXHAUSTED(false),
    /** No app key is set and no valid cached verification is left. */
    SDK_NOT_STARTED(false);

    public final boolean deferrable;

    DeferReason(boolean deferrable) {
        this.deferrable = deferrable;
    }
}
