/*
 * LogMessage whose text is chosen by kind when build runs, so the stored IOException is not
 * formatted until the log line is built.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.io.IOException;

public final class FailureLogMessage implements LogMessage {
    public final int kind;
    public final IOException sessionId;

    public FailureLogMessage(int i, IOException iOException) {
        this.kind = i;
        this.sessionId = iOException;
    }

    @Override
    public final String build() {
        // Kinds 0, 6, 7, 8, 9 and the default concatenate the exception itself, giving its
        // toString; the rest use getMessage, which can print null. Any kind outside 0 to 9,
        // negatives included, falls to the journal text.
        switch (this.kind) {
            case 0:
                return "[CANCEL_RECORD] " + this.sessionId;
            case 1:
                return "Failed to close H264 reader after init error: " + this.sessionId.getMessage();
            case 2:
                {
                    StringBuilder append = new StringBuilder("Failed to create icon file: ");
                    // Falls back to toString when the message is null, so this text does not end
                    // in null.
                    Throwable error = this.sessionId;
                    return append.append(error.getMessage() != null ? error.getMessage() : error.toString()).toString();
                }
            case 3:
                return "Exception on closing MD5 input stream: " + this.sessionId.getMessage();
            case 4:
                return "Failed to write sample to sink: " + this.sessionId.getMessage();
            case 5:
                return "Failed to write sample to sink: " + this.sessionId.getMessage();
            case 6:
                return "[CANCEL_PURGE] " + this.sessionId;
            case 7:
                return "Failed to update manifest: " + this.sessionId;
            case 8:
                return "[CANCEL_OVERFLOW] " + this.sessionId;
            case 9:
                return "[CANCEL_ADMISSION] " + this.sessionId;
            default:
                return "[CANCEL_JOURNAL] " + this.sessionId;
        }
    }
}
