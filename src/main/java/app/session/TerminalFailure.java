package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * An UploadInputError value that carries a session id and a reason; equality, hash and text form
 * are built from both, and either may be null.
 */
public final class TerminalFailure extends UploadInputError {

    public final String sessionId;
    public final String reason;


    public TerminalFailure(String sessionId, String reason) {

        this.sessionId = sessionId;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TerminalFailure)) return false;
        TerminalFailure failure = (TerminalFailure) other;
        // areEqual treats two nulls as equal, so two failures with both fields null are equal.
        if (!Intrinsics.areEqual(sessionId, failure.sessionId)) return false;
        if (!Intrinsics.areEqual(reason, failure.reason)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        var result = 0;
        // With result starting at 0 this is 31 * sessionId hash plus reason hash. A null field
        // hashes as 0.
        result = 31 * (result + (sessionId == null ? 0 : sessionId.hashCode())) + (reason == null ? 0 : reason.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null", for example TerminalFailure(sessionId=null, reason=x).
        return "TerminalFailure(sessionId=" + this.sessionId + ", reason=" + this.reason + ')';
    }
}
