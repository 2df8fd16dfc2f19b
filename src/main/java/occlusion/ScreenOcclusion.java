package occlusion;

import com.uxcam.screenshot.model.UXCamOcclusion;

/** A rule for one screen, named by its probe request. */
public final class ScreenOcclusion extends OcclusionRule {
    public final ProbeRequest screen;

    public ScreenOcclusion(OcclusionSource source, OcclusionEffect config, ProbeRequest screen, UXCamOcclusion occlusion) {
        super(source, config, occlusion);
        this.screen = screen;
    }

    @Override
    public String toString() {
        return "ScreenOcclusion(source=" + source + ", type=" + config.type + ", screen=" + screen.name + ')';
    }
}
