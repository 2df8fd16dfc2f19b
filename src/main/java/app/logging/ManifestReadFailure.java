package app.logging;

import files.FileNames;

import com.uxcam.screenaction.log.LogMessage;

import java.io.File;

/**
 * Log message for an exception raised while reading data for a file: kind 0 describes a failed
 * read of the backend session ID from a session folder, kind 1 a failed manifest read.
 */
public final class ManifestReadFailure implements LogMessage {

    public final int kind;
    public final File file;
    public final Exception exception;

    /**
     * Argument order picks the kind: (File, Exception) gives kind 0, while (Exception, File) gives
     * kind 1.
     */
    public ManifestReadFailure(File manifest, Exception cause) {
        this.kind = 0;
        this.file = manifest;
        this.exception = cause;
    }

    // kind = 1: manifest read failure
    public ManifestReadFailure(Exception e, File file) {
        this.kind = 1;
        this.exception = e;
        this.file = file;
    }

    @Override
    public final String build() {
        switch (kind) {
            case 0:
                StringBuilder sb = new StringBuilder("[UPLOAD-FLOW] Exception reading backend session ID from disk for folder: ");
                sb.append(file.getAbsolutePath()).append(" - ");
                // Falls back to toString() when the message is null, so the line still names the
                // exception.
                sb.append(exception.getMessage() != null ? exception.getMessage() : exception.toString());
                return sb.toString();
            default:
                // Kind 1 puts the exception text first, followed by the path added by
                // FileNames.appendPath.
                StringBuilder sb2 = new StringBuilder().append(exception).append(" Failed to read manifest: ");
                return FileNames.appendPath(file, sb2);
        }
    }
}
