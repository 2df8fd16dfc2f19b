/*
 * Log text for a JSON error in push-notification handling; every kind gives the same text, the
 * fixed prefix followed directly by the error's message.
 */
package app.session;

import com.uxcam.screenaction.log.LogMessage;

import org.json.JSONException;

public final class PushNotificationErrorMessage implements LogMessage {
    public final int kind;
    public final JSONException error;

    public PushNotificationErrorMessage(JSONException error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                // Nothing separates the prefix from the message, and a null message is appended as
                // "null".
                return "uxcam_push_notification" + this.error.getMessage();
            case 1:
                return "uxcam_push_notification" + this.error.getMessage();
            default:
                return "uxcam_push_notification" + this.error.getMessage();
        }
    }
}
