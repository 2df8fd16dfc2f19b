package app.session

/**
 * Why no cancel endpoint could be resolved for a session: no backend id or identity (EMPTY), no
 * app key (NO_KEY), the verification refused or answered for another session (FAILED), or it could
 * not be completed (ERROR).
 */
enum class ActivityRecord {
    EMPTY,
    NO_KEY,
    FAILED,
    ERROR,
}
