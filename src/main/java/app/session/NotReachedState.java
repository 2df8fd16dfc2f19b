/*
 * Result wrapper naming a SessionLifecycleState that was not reached. The state must be non-null,
 * and equality, hashing and text all delegate to it.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

// result holding a state that was not reached
public final class NotReachedState {
    public final SessionLifecycleState state;

    public NotReachedState(SessionLifecycleState state) {
        // A null state throws here, before the field is set.
        Intrinsics.checkNotNullParameter(state, "state");

        this.state = state;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotReachedState)) {
            return false;
        }
        NotReachedState typed = (NotReachedState) other;
        if (!Intrinsics.areEqual(this.state, typed.state)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.state.hashCode();
    }

    public final String toString() {
        return "NotReached(state=" + this.state + ')';
    }
}
