package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * A cancel that goes ahead: the session, the reason, how the session was classified and when the
 * decision was taken (the start of the reported duration).
 */
public final class CancelInProgress extends AbstractMarker {
    public final String localSessionId;
    public final CancelReason reason;
    public final LabelSource result;
    public final long timestamp;

    public CancelInProgress(String localSessionId, CancelReason reason, LabelSource result, long timestamp) {
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(result, "result");
        this.localSessionId = localSessionId;
        this.reason = reason;
        this.result = result;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CancelInProgress)) {
            return false;
        }
        CancelInProgress that = (CancelInProgress) other;
        return Intrinsics.areEqual(this.localSessionId, that.localSessionId) && this.reason == that.reason
                && Intrinsics.areEqual(this.result, that.result) && this.timestamp == that.timestamp;
    }

    @Override
    public final int hashCode() {
        int result = this.localSessionId.hashCode() * 31;
        result = (result + this.reason.hashCode()) * 31;
        result = (result + this.result.hashCode()) * 31;
        return result + Long.hashCode(this.timestamp);
    }

    @Override
    public final String toString() {
        return "CancelInProgress(localSessionId=" + this.localSessionId + ", reason=" + this.reason + ", result=" + this.result + ", timestamp=" + this.timestamp + ')';
    }
}
