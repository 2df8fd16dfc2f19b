package occlusion;

/**
 * One occlusion rule: where it came from and what it does. ScreenOcclusion covers one screen,
 * ProbeOcclusion every screen but its probes.
 */
public abstract class OcclusionRule {
    public final OcclusionSource source;
    public final OcclusionEffect config;

    protected OcclusionRule(OcclusionSource source, OcclusionEffect config) {
        this.source = source;
        this.config = config;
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
