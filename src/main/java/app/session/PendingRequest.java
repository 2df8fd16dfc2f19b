package app.session;

/**
 * The lifecycle's pending verification: NoneResult when nothing is pending, RequestedSession
 * while a verification waits for its session to stop.
 */
public abstract class PendingRequest {
}
