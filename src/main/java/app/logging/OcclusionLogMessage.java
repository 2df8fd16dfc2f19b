/*
 * Log message holding one occlusion setting; UXCam turns it into text only when build is called.
 */
package app.logging;

import com.uxcam.UXCam;
import com.uxcam.screenaction.log.LogMessage;
import com.uxcam.screenshot.model.UXCamOcclusion;

public final class OcclusionLogMessage implements LogMessage {
    public final UXCamOcclusion occlusion;
    public final int kind;

    public OcclusionLogMessage(UXCamOcclusion occlusion, int kind) {
        this.kind = kind;
        this.occlusion = occlusion;
    }

    /**
     * Kind 0 uses UXCam.e; every other kind, negative included, uses UXCam.k with the same
     * occlusion.
     */
    @Override
    public final String build() {

        switch (kind) {
            case 0 -> {
                return UXCam.e(occlusion);
            }
            default -> {
                return UXCam.k(occlusion);
            }
        }

    }
}
