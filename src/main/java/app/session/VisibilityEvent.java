package app.session;

/**
 * A command for the lifecycle coordinator's loop: a change of the process visibility, as the
 * tracker reports it, a queued start, a finished start or a late stop completion.
 */
public interface VisibilityEvent {
}
