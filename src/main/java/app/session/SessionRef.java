/*
 * Immutable link between a local session id, an optional backend session id, the current lifecycle
 * state and an optional stop reason. Equality and hashing cover all four fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionRef {
    public final String localSessionId;
    public final String backendSessionId;
    public final SessionLifecycleState state;
    public final StopReason stopReason;

    /**
     * localSessionId and state must be non-null because hashCode dereferences them.
     * backendSessionId and stopReason may be null.
     */
    public SessionRef(String localSessionId, String backendSessionId, SessionLifecycleState sessionState, StopReason stopReason) {
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.state = sessionState;
        this.stopReason = stopReason;
    }


    @Override
public boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof SessionRef)) return false;
    SessionRef sessionRef = (SessionRef) other;
    if (!Intrinsics.areEqual(this.localSessionId, sessionRef.localSessionId)) return false;
    if (!Intrinsics.areEqual(this.backendSessionId, sessionRef.backendSessionId)) return false;
    // stopReason is compared by reference with ==, unlike the three fields before it, which use
    // Intrinsics.areEqual.
    return Intrinsics.areEqual(this.state, sessionRef.state) && this.stopReason == sessionRef.stopReason;
}

@Override
    public int hashCode() {
        int hashCode = this.localSessionId.hashCode() * 31;
        String str = this.backendSessionId;
        StopReason reason = this.stopReason;
        // Folds localSessionId, backendSessionId, state and stopReason in that order, multiplying
        // by 31 between steps. A null backend id or a null stop reason adds 0.
        return (reason != null ? reason.hashCode() : 0) + ((this.state.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31)) * 31);
    }

@Override
public String toString() {
    StringBuilder sb = new StringBuilder("SessionRef(localSessionId=");
    sb.append(this.localSessionId);
    sb.append(", backendSessionId=");
    sb.append(this.backendSessionId);
    sb.append(", state=");
    sb.append(this.state);
    sb.append(", stopReason=");
    sb.append(this.stopReason);
    sb.append(')');
    return sb.toString();
}
}
