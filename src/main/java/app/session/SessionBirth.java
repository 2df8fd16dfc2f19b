/*
 * Value record for a newly created session: its local ID, storage folder, optional backend ID and
 * cancel URL, and a creation time, with equality over all five fields.
 */
package app.session;

import java.io.File;

public final class SessionBirth {
    public final String localSessionId;
    public final File folder;
    public final String backendSessionId;
    public final String cancelSessionUrl;
    public final long createdAt;

    public SessionBirth(String localSessionId, File folder, String backendSessionId, String cancelSessionUrl, long createdAt) {
        // Only localSessionId is null-checked; passing null for it throws during construction.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
        this.folder = folder;
        this.backendSessionId = backendSessionId;
        this.cancelSessionUrl = cancelSessionUrl;
        this.createdAt = createdAt;
    }

    /**
     * The strings and the folder are compared null-safely through areEqual, and createdAt is
     * compared by value.
     */
    public final boolean equals(java.lang.Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionBirth)) return false;
        SessionBirth birth = (SessionBirth) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.localSessionId, birth.localSessionId)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.folder, birth.folder)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.backendSessionId, birth.backendSessionId)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cancelSessionUrl, birth.cancelSessionUrl)) return false;
        return this.createdAt == birth.createdAt;
    }

    public final int hashCode() {
        int result = this.localSessionId.hashCode();
        // folder is hashed without a null check, so hashCode throws NullPointerException for an
        // instance built with a null folder. equals and toString accept a null folder.
        result = (result * 31) + this.folder.hashCode();
        String backendId = this.backendSessionId;
        // Each of the two optional strings contributes 0 when it is null.
        result = (result * 31) + (backendId == null ? 0 : backendId.hashCode());
        String cancelUrl = this.cancelSessionUrl;
        result = (result * 31) + (cancelUrl == null ? 0 : cancelUrl.hashCode());
        result = (result * 31) + Long.hashCode(this.createdAt);
        return result;
    }

    public final String toString() {
        java.lang.String sessionId = this.localSessionId;
        File sessionFolder = this.folder;
        java.lang.String backendId = this.backendSessionId;
        java.lang.String cancelUrl = this.cancelSessionUrl;
        long created = this.createdAt;
        StringBuilder sb = new StringBuilder("SessionBirth(localSessionId=");
        sb.append(sessionId);
        sb.append(", folder=");
        sb.append(sessionFolder);
        sb.append(", backendSessionId=");
        sb.append(backendId);
        sb.append(", cancelSessionUrl=");
        sb.append(cancelUrl);
        sb.append(", createdAt=");
        // appendLongChar appends createdAt and the closing parenthesis and returns the text.
        return SessionCodes.appendLongChar(sb, created, ')');
    }
}
