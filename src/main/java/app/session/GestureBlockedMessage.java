package app.session;

import com.uxcam.screenaction.log.LogMessage;

/**
 * A log message for a blocked gesture that holds the gesture type, its screen position and a
 * numeric block reason, and builds its text only when build is called.
 */
public final class GestureBlockedMessage implements LogMessage {
    public final int blockReason;

    public final int gestureType;

    public final float gestureX;

    public final float gestureY;

    /**
     * The reason comes last in the argument list but is stored first, so take care with argument
     * order at call sites.
     */
    public GestureBlockedMessage(int type, float screenX, float screenY, int reason) {

        this.blockReason = reason;
        this.gestureType = type;
        this.gestureX = screenX;
        this.gestureY = screenY;
    }

    @Override
    public String build() {
        String message;
        // Only reason 0 means the session has not started; every other value, including unknown
        // ones, is reported as recording paused.
        switch (this.blockReason) {
            case 0:
                message = "Gesture blocked: session not started (gesture=" + this.gestureType + ", x=" + this.gestureX + ", y=" + this.gestureY + ")";
                break;
            default:
                message = "Gesture blocked: recording is paused (gesture=" + this.gestureType + ", x=" + this.gestureX + ", y=" + this.gestureY + ")";
                break;
        }

        return message;
    }
}
