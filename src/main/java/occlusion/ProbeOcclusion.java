package occlusion;

import com.uxcam.screenshot.model.UXCamOcclusion;

import java.util.Set;

/**
 * A rule for every screen except its probes (the screens left out); with no probes it covers
 * every screen.
 */
public final class ProbeOcclusion extends OcclusionRule {
    public final Set probes;

    public ProbeOcclusion(OcclusionSource source, OcclusionEffect config, Set probes) {
        this(source, config, probes, null);
    }

    public ProbeOcclusion(OcclusionSource source, OcclusionEffect config, Set probes, UXCamOcclusion occlusion) {
        super(source, config, occlusion);
        this.probes = probes;
    }

    /** Whether the rule covers the screen, i.e. the screen is not one of its probes. */
    public final boolean covers(ProbeRequest screen) {
        return !probes.contains(screen);
    }

    @Override
    public String toString() {
        return "ProbeOcclusion(source=" + source + ", type=" + config.type + ", probes=" + probes + ')';
    }
}
