package messages;

import com.uxcam.screenaction.log.LogMessage;

/**
 * Fixed log texts, chosen by code and built only when logged: 20 when the bitmap frame source's
 * recording pauses, 21 when it skips a frame for want of an activity, 23 when the activity data is
 * cleared and its stop task runs (SessionCoordinator.cleanupActivityState).
 */
public final class FixedMessage implements LogMessage {
    public final int code;

    public FixedMessage(int code) {
        this.code = code;
    }

    @Override
    public final String build() {
        switch (this.code) {
            case 20:
                return "BitmapFrameSource: Recording paused";
            case 23:
                return "Running the stop task of the cleared UXCam activity data";
            default:
                return "BitmapFrameSource: No current activity, frame skipped";
        }
    }
}
