/*
 * Stateless singleton SessionTrigger with no members of its own.
 */
package app.session;

public final class DisabledState extends SessionTrigger {
    public static final DisabledState instance = new DisabledState();
}
