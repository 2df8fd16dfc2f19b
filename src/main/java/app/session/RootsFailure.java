package app.session;

/**
 * Why the window roots of an activity could not be read (SessionCoordinator.getRootViews): the
 * activity has no shown window yet, the window manager's internals could not be reached or were
 * caught mid-change, or the main thread refused, timed out or failed the lookup.
 */
public enum RootsFailure {
    CURRENT_ACTIVITY_NOT_READY,
    WINDOW_MANAGER_UNAVAILABLE,
    INCONSISTENT_WINDOW_STATE,
    MAIN_THREAD_REJECTED,
    MAIN_THREAD_TIMEOUT,
    INSPECTION_FAILED
}
