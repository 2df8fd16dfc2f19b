/*
 * Shared singleton of an event type that carries no data.
 */
package app.session;

public final class EmptyCriterion extends SessionEventBase {

    public static final EmptyCriterion INSTANCE = new EmptyCriterion();
}
