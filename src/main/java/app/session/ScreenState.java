package app.session;

/**
 * The state of the app's screen as ScreenUpdate reports it: ForegroundState, StartedState or
 * PendingState, or another state that counts as inactive.
 */
public abstract class ScreenState {
}
