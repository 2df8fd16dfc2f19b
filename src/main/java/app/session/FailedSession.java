package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event recording a cancel that failed: the session, the reason, the error and whether the
 * failure is to be reported on.
 */
public final class FailedSession extends SessionUploadState {
    public final String localSessionId;
    public final String backendSessionId;
    public final CancelReason reason;
    public final String error;
    public final boolean notify;
    public final long timestamp;

    public FailedSession(String localSessionId, String backendSessionId, CancelReason reason, String error, boolean notify) {
        this.timestamp = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        Intrinsics.checkNotNullParameter(reason, "reason");
        Intrinsics.checkNotNullParameter(error, "error");
        this.localSessionId = localSessionId;
        this.backendSessionId = backendSessionId;
        this.reason = reason;
        this.error = error;
        this.notify = notify;
    }

    @Override
    public final String toString() {
        return "Failed(localSessionId=" + this.localSessionId + ", backendSessionId=" + this.backendSessionId + ", reason=" + this.reason + ", error=" + this.error + ", notify=" + this.notify + ", timestamp=" + this.timestamp + ')';
    }
}
