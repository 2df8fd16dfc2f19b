package occlusion;

import com.uxcam.screenshot.model.UXCamOcclusion;

/**
 * One occlusion rule: where it came from and what it does. ScreenOcclusion covers one screen,
 * ProbeOcclusion every screen but its probes. A rule made from an app's UXCamOcclusion keeps it
 * (occlusion), so a screen's lookup can hand the app's own object back; the dashboard's text-field
 * rule has none.
 */
public abstract class OcclusionRule {
    public final OcclusionSource source;
    public final OcclusionEffect config;
    public final UXCamOcclusion occlusion;

    protected OcclusionRule(OcclusionSource source, OcclusionEffect config) {
        this(source, config, null);
    }

    protected OcclusionRule(OcclusionSource source, OcclusionEffect config, UXCamOcclusion occlusion) {
        this.source = source;
        this.config = config;
        this.occlusion = occlusion;
    }

    public final OcclusionSource getSource() {
        return source;
    }

    public final OcclusionEffect getConfig() {
        return config;
    }

    /** Names the rule by its origin, e.g. "DASHBOARD". */
    public String getKey() {
        return source.name();
    }
}
