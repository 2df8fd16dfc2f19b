/*
 * Event recording a successful verification for an app key and an optional session id, with the
 * verified settings, an offline flag and the creation time in milliseconds. Equality and hashing
 * cover all five fields, timestamp included.
 */
package app.session;

public final class VerificationSucceeded extends AbstractEvent {
    public final String appKey;
    public final String sessionId;
    public final VerifiedSettings settings;
    public final boolean isOfflineSession;
    public final long timestamp;

    public VerificationSucceeded(String appKey, String sessionId, VerifiedSettings settings, boolean isOfflineSession) {
        super();
        // The timestamp is read at construction, so two events built from equal arguments are
        // equal only if created in the same millisecond.
        this.timestamp = System.currentTimeMillis();
        // Only appKey is null-checked; sessionId may be null, and hashCode counts a null id as 0.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appKey, "appKey");
        this.appKey = appKey;
        this.sessionId = sessionId;
        this.settings = settings;
        this.isOfflineSession = isOfflineSession;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VerificationSucceeded)) {
            return false;
        }
        VerificationSucceeded verificationSucceeded = (VerificationSucceeded) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.appKey, verificationSucceeded.appKey)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, verificationSucceeded.sessionId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.settings, verificationSucceeded.settings)) {
            return false;
        }
        if (this.isOfflineSession != verificationSucceeded.isOfflineSession) {
            return false;
        }
        return this.timestamp == verificationSucceeded.timestamp;
    }

    @Override
    public final int hashCode() {
        int hash = this.appKey.hashCode() * 31;
        String sid = this.sessionId;
        int result = hash + (sid == null ? 0 : sid.hashCode());
        // settings is dereferenced here, so hashing needs non-null settings.
        int result2 = (result * 31) + this.settings.hashCode();
        // The offline flag's Boolean hash goes through HashBuilder.combine with the running value,
        // and the timestamp's Long hash is added last.
        int result3 = dispatch.HashBuilder.combine(result2 * 31, Boolean.hashCode(this.isOfflineSession), 31);
        return Long.hashCode(this.timestamp) + result3;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VerificationSucceeded(appKey=");
        sb.append(this.appKey);
        sb.append(", sessionId=");
        sb.append(this.sessionId);
        sb.append(", settings=");
        sb.append(this.settings);
        sb.append(", isOfflineSession=");
        sb.append(this.isOfflineSession);
        sb.append(", timestamp=");
        // SessionCodes.appendLongChar receives the timestamp and the closing parenthesis and
        // returns the finished string.
        return SessionCodes.appendLongChar(sb, this.timestamp, ')');
    }
}
