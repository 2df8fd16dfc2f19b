package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Event recording a cancel request for a session whose cancel is already running.
 */
public final class AlreadyInProgressSession extends SessionUploadState {
    public final String localSessionId;
    public final long timestamp;

    public AlreadyInProgressSession(String localSessionId) {
        this.timestamp = System.currentTimeMillis();
        Intrinsics.checkNotNullParameter(localSessionId, "localSessionId");
        this.localSessionId = localSessionId;
    }

    @Override
    public final String toString() {
        return "AlreadyInProgress(localSessionId=" + this.localSessionId + ", timestamp=" + this.timestamp + ')';
    }
}
