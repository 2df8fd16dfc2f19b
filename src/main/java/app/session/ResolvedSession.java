package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Transition of a session stopped before its service started: the verification or the
 * initialization is cancelled. session is null while it was still verifying.
 */
public final class ResolvedSession extends SessionEventBase {
    public final String localSessionId;
    public final SessionContext session;

    public ResolvedSession(String localSessionId, SessionContext session) {
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
        this.session = session;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResolvedSession)) {
            return false;
        }
        ResolvedSession that = (ResolvedSession) other;
        return Intrinsics.areEqual(this.localSessionId, that.localSessionId) && Intrinsics.areEqual(this.session, that.session);
    }

    @Override
    public final int hashCode() {
        return this.localSessionId.hashCode() * 31 + (this.session == null ? 0 : this.session.hashCode());
    }

    @Override
    public final String toString() {
        return "PreServiceCancel(localSessionId=" + this.localSessionId + ')';
    }
}
