/*
 * Singleton lifecycle event that carries no data.
 */
package app.session;

public final class IdleCriterion extends AppLifecycleEvent {

    public static final IdleCriterion INSTANCE = new IdleCriterion();
}
