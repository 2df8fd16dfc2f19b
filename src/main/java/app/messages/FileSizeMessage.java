package app.messages;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Log text about a finished video file's size, built only when logged. Kind 4: the sink failed
 * to finish although the file has data.
 */
public final class FileSizeMessage implements LogMessage {
    public final long fileSize;
    public final int kind;

    public FileSizeMessage(long fileSize, int kind) {
        this.fileSize = fileSize;
        this.kind = kind;
    }

    @Override
    public final String build() {
        return "Video sink failed to finish; the file has " + this.fileSize + " bytes";
    }
}
