package app.session;

/**
 * Result of a start request.
 */
public abstract class StartOutcome {
}
