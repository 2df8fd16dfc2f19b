package app.session;

import com.uxcam.screenaction.log.LogMessage;

/**
 * The steps of uploading the pending sessions: kind 0 starts the batch, 1 has sorted the sessions
 * and any other kind finds nothing to upload.
 */
public final class BatchUploadLogMessage implements LogMessage {
    public final int kind;

    public BatchUploadLogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 0:
                return "[UPLOAD-FLOW] Uploading pending sessions";
            case 1:
                return "[UPLOAD-FLOW] Pending sessions sorted for upload";
            default:
                return "[UPLOAD-FLOW] No pending sessions to upload";
        }
    }
}
