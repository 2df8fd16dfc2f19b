package app.pagelayout;

/**
 * The occlusion policy a WebViewScriptInjector works under. There is one, shared by every
 * injector.
 */
public final class OcclusionPolicy {
    public static final OcclusionPolicy INSTANCE = new OcclusionPolicy();

    private OcclusionPolicy() {
    }
}
