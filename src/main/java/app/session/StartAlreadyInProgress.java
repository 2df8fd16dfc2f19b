/*
 * Start outcome whose equality, hash and text all come from its single required trigger.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

/** Start was blocked because a session is already in progress. */
public final class StartAlreadyInProgress extends StartOutcome {
    public final SessionTrigger trigger;

    public StartAlreadyInProgress(SessionTrigger trigger) {
        // A null trigger fails here, so hashCode and toString need no null checks.
        Intrinsics.checkNotNullParameter(trigger, "trigger");
        this.trigger = trigger;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartAlreadyInProgress)) {
            return false;
        }
        StartAlreadyInProgress that = (StartAlreadyInProgress) other;
        return Intrinsics.areEqual(this.trigger, that.trigger);
    }

    public int hashCode() {
        // Using the trigger's hash directly gives equal outcomes equal hashes, matching equals.
        return this.trigger.hashCode();
    }

    public String toString() {
        // Prints as AlreadyInProgress, without the Start prefix.
        return "AlreadyInProgress(trigger=" + this.trigger + ')';
    }
}
