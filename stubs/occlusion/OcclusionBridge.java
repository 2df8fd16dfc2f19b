// Stand-in: the occlusion bridge of the BrimeLio Flutter plugin (an outside SDK's plugin the first
// commit bundles, no registry here serves it) under the invented package occlusion: the plugin
// whose channel asks the Dart side for the occlusion rects.
package occlusion;

import app.capture.BandIndex;

public final class OcclusionBridge {

    public final BandIndex plugin;

    public OcclusionBridge(BandIndex plugin) {
        this.plugin = plugin;
    }
}
