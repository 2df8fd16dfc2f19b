/*
 * Base type for session states. getId finds the local session id by testing this object against
 * five known subclasses, reading the id either directly or through the subclass's session field.
 * An instance of any other subclass gives null.
 */
package app.session;

public abstract class SessionLifecycleState {
    public final String getId() {
        if (this instanceof VerifyingState) {
            return ((VerifyingState) this).localSessionId;
        }
        if (this instanceof Initializing) {
            return ((Initializing) this).session.localSessionId;
        }
        if (this instanceof ServiceStarting) {
            return ((ServiceStarting) this).session.localSessionId;
        }
        if (this instanceof ActivityScreen) {
            return ((ActivityScreen) this).session.localSessionId;
        }
        if (this instanceof Stopping) {
            return ((Stopping) this).localSessionId;
        }
        return null;
    }
}
