/*
 * Singleton lifecycle state for idle, shown as Idle in text.
 */
package app.session;

public final class IdleState extends SessionLifecycleState {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final String toString() {
        return "Idle";
    }
}
