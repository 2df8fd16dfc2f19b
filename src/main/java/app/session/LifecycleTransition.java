/*
 * Immutable value pairing a SessionLifecycleState with a list of effects and an epoch number,
 * compared and hashed by all three fields.
 */
package app.session;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class LifecycleTransition {
    public final long epoch;
    public final ArrayList effects;
    public final SessionLifecycleState state;

    public LifecycleTransition(SessionLifecycleState state, ArrayList effects, long epoch) {
        this.state = state;
        this.effects = effects;
        this.epoch = epoch;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LifecycleTransition)) {
            return false;
        }
        LifecycleTransition lifecycleTransition = (LifecycleTransition) obj;
        // Effects lists match only when List.equals does: the same elements in the same order.
        return Intrinsics.areEqual(this.state, lifecycleTransition.state) && this.effects.equals(lifecycleTransition.effects) && this.epoch == lifecycleTransition.epoch;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // hashCode dereferences state and effects, so both must be non-null for hashing.
        int hashCode = (this.effects.hashCode() + (this.state.hashCode() * 31)) * 31;
        // With state hash s and effects hash e, the result is (e + 31s)·31 + Long.hashCode(epoch).
        return Long.hashCode(this.epoch) + hashCode;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("LifecycleTransition(state=");
        sb.append(this.state);
        sb.append(", effects=");
        sb.append(this.effects);
        sb.append(", epoch=");
        return SessionCodes.appendLongChar(sb, this.epoch, ')');
    }
}
