package app.session;

/**
 * Decision of a cancel request, taken under the session's mutex: skip it, report a cancel already
 * in progress, or go on with the cancel.
 */
public abstract sealed class AbstractMarker permits SkipResult, AlreadyInProgressById, CancelInProgress {
}
