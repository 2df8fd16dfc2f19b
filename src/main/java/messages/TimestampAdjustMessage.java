package messages;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Log text of a remux that had to move sample times forward to keep them strictly increasing, built
 * only when logged. Kind 4 is the raw H.264 remux.
 */
public final class TimestampAdjustMessage implements LogMessage {
    public final int adjustedCount;
    public final int kind;

    public TimestampAdjustMessage(int adjustedCount, int kind) {
        this.adjustedCount = adjustedCount;
        this.kind = kind;
    }

    @Override
    public final String build() {
        return "H264ToMp4Remuxer adjusted " + this.adjustedCount + " non-increasing presentation timestamps";
    }
}
