/*
 * An UploadInputError variant holding a session id, a reason and a dataUploaded flag, with
 * value-based equals, hashCode and toString.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SkippedSessionResult extends UploadInputError {
    public final String sessionId;
    public final String reason;
    public final boolean dataUploaded;

    public SkippedSessionResult(String sessionId, String reason, boolean dataUploaded) {
        super();
        this.sessionId = sessionId;
        this.reason = reason;
        this.dataUploaded = dataUploaded;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SkippedSessionResult)) {
            return false;
        }
        SkippedSessionResult skippedSessionResult = (SkippedSessionResult) obj;
        // Equal only when all three fields match; the strings compare null-safely.
        return Intrinsics.areEqual(this.sessionId, skippedSessionResult.sessionId) && Intrinsics.areEqual(this.reason, skippedSessionResult.reason) && this.dataUploaded == skippedSessionResult.dataUploaded;
    }

    @Override
    public int hashCode() {
        // sessionId.hashCode is called directly, so sessionId must be non-null for hashing;
        // dataUploaded adds 1231 for true or 1237 for false.
        return Boolean.hashCode(this.dataUploaded) + io.flutter.view.e_2.d(this.sessionId.hashCode() * 31, 31, this.reason);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Skipped(sessionId=");
        sb.append(this.sessionId);
        sb.append(", reason=");
        sb.append(this.reason);
        sb.append(", dataUploaded=");
        return SessionCodes.appendBooleanChar(sb, this.dataUploaded, ')');
    }
}
