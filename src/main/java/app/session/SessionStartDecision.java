package app.session;

/**
 * What the lifecycle coordinator decides about a start request: run it now, keep it for later, or
 * drop it.
 */
public enum SessionStartDecision {
    EXECUTE,
    DEFER,
    REJECT
}
