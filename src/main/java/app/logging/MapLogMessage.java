/*
 * Log message holding a key and a map; UXCam turns them into text only when build is called.
 */
package app.logging;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;

import java.util.Map;

public final class MapLogMessage implements LogMessage {
    public final String key;
    public final Map map;
    public final int kind;

    public MapLogMessage(int kind, String key, Map map) {
        this.kind = kind;
        this.key = key;
        this.map = map;
    }

    /**
     * Kind 0 uses UXCam.D; every other kind, negative included, uses UXCam.E, both with the same
     * key and map.
     */
    @Override
    public final String build() {
        switch (this.kind) {
            case 0:
                return UXCam.D(this.key, this.map);
            default:
                return UXCam.E(this.key, this.map);
        }
    }
}
