package app.session;

/**
 * What a log-throttling SessionCoordinator is built with besides its config and its usage counter;
 * the coordinator keeps nothing of it.
 */
public interface SessionHelper {
}
