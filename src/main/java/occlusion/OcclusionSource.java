package occlusion;

/**
 * Where an occlusion rule came from: the rules the dashboard sends with the session settings, a
 * call of the public API, or the start configuration.
 */
public enum OcclusionSource {
    DASHBOARD,
    MANUAL,
    CONFIG
}
