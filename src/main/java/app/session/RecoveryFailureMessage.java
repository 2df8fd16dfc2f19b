/*
 * Builds a log line for a recovery failure from a cause and a file. Kind 0 gives the failed video
 * encryption wording, and any other kind gives the failed journal read wording.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

import files.FileNames;

public final class RecoveryFailureMessage implements LogMessage {
    public final int kind;
    public final Throwable cause;
    public final File journal;

    public RecoveryFailureMessage(Throwable th, File file, int i) {
        this.kind = i;
        this.cause = th;
        this.journal = file;
    }

    @Override
    public final String build() {
        // The video text starts with the cause's message, which may be null. The journal text
        // starts with the cause's toString and appends the file name through FileNames.
        switch (this.kind) {
            case 0:
                return this.cause.getMessage() + "[VIDEO-RECOVERY] Failed to encrypt video: " + this.journal.getName();
            default:
                StringBuilder sb = new StringBuilder();
                sb.append(this.cause);
                sb.append("[SESSION-RECOVERY] Failed to read journal: ");
                return FileNames.appendName(this.journal, sb);
        }
    }
}
