/*
 * Log message with two forms, picked by which constructor ran. The (session, backendId) order sets
 * stage 0 and reports a session's local id gaining a backend id. The (backendId, session) order
 * sets stage 1 and reports a finished upload with the session's upload flags.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

public final class UploadLogMessage implements LogMessage {
    public final String backendId;
    public final SampleBuilder session;
    public final int stage;

    public UploadLogMessage(SampleBuilder session, String backendId) {
        this.stage = 0;
        this.session = session;
        this.backendId = backendId;
    }

    @Override // com.uxcam.screenaction.log.LogMessage
    public final String build() {
        // The text is built only when build is called, so it shows the session's field values at
        // that moment, not at construction.
        switch (this.stage) {
            case 0:
                StringBuilder m = new StringBuilder("[BATCH-UPLOAD] Updated session ");
                m.append(this.session.localId);
                m.append(" with backend ID ");
                m.append(this.backendId);
                return m.toString();
            default:
                StringBuilder builder = new StringBuilder("[UPLOAD-FLOW] \u2713\u2713 Session upload COMPLETE - cleaning up session local=");
                // In this form the stored backendId is printed after local=, and the session's own
                // backendId after backend=.
                builder.append(this.backendId);
                builder.append(" backend=");
                builder.append(this.session.backendId);
                builder.append(" dataUploaded=");
                builder.append(this.session.uploadedData);
                builder.append(" videoUploaded=");
                builder.append(this.session.uploadedVideo);
                return builder.toString();
        }
    }

    public UploadLogMessage(String backendId, SampleBuilder session) {
        this.stage = 1;
        this.backendId = backendId;
        this.session = session;
    }
}
