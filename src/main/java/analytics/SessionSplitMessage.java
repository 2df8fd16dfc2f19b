package analytics;

import com.uxcam.screenaction.log.LogMessage;

import java.util.List;

/**
 * How the pending sessions were split for upload: how many are skipped and how many go up. kind
 * names the step that split them.
 */
public final class SessionSplitMessage implements LogMessage {
    public final int kind;
    public final List skipped;
    public final List toUpload;

    public SessionSplitMessage(int kind, List skipped, List toUpload) {
        this.kind = kind;
        this.skipped = skipped;
        this.toUpload = toUpload;
    }

    @Override
    public final String build() {
        return "[UPLOAD-FLOW] Pending sessions split: skipped=" + skipped.size() + ", toUpload=" + toUpload.size();
    }
}
