/*
 * Log message holding a key and a JSON object; UXCam turns them into text only when build is
 * called.
 */
package app.logging;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

import org.json.JSONObject;

public final class JsonLogMessage implements LogMessage {
    public final String key;
    public final JSONObject json;
    public final int kind;

    public JsonLogMessage(String key, JSONObject json, int kind) {
        this.kind = kind;
        this.key = key;
        this.json = json;
    }

    /**
     * Kind 0 uses UXCam.y; every other kind, negative included, uses UXCam.w, both with the same
     * key and object.
     */
    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                return UXCam.y(this.key, this.json);
            default:
                return UXCam.w(this.key, this.json);
        }
    }
}
