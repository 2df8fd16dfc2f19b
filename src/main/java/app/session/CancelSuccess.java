package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A value type for a successful cancel that carries a session id and a cancel reason; equality,
 * hash and text are built from both.
 */
public final class CancelSuccess extends SessionOutcome {

    public final String sessionId;
    public final CancelReason reason;

    public CancelSuccess(String sessionId, CancelReason reason) {

        this.sessionId = sessionId;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CancelSuccess)) return false;
        CancelSuccess success = (CancelSuccess) other;
        if (!Intrinsics.areEqual(sessionId, success.sessionId)) return false;
        if (reason != success.reason) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Unlike equals, which uses null-tolerant areEqual for the id, this dereferences both
        // fields, so a null sessionId or reason throws NullPointerException here.
        int result = sessionId.hashCode();
        result = 31 * result + reason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Success(sessionId=" + this.sessionId + ", reason=" + this.reason + ')';
    }
}
