/*
 * Resolves boolean feature flags by name. A runtime override in the concurrent map wins, then the
 * built-in default, then false for names found in neither.
 */
package app.capture4;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class FeatureFlags {
    public static final Object defaults;
    /**
     * Overrides keyed by flag name, consulted before defaults. ConcurrentHashMap lets them be read
     * while other threads set them.
     */
    public static final ConcurrentHashMap overrides = new ConcurrentHashMap();

    static {
        k7.d_2[] pairArr = {new k7.d_2("ai_text_occlusion", Boolean.FALSE), new k7.d_2("keyboard_overlay_insets", Boolean.TRUE), new k7.d_2("scroll_delta_compensation", Boolean.TRUE), new k7.d_2("webview_occlusion_new_pipeline_enabled", Boolean.TRUE), new k7.d_2("marker_based_occlusion", Boolean.TRUE), new k7.d_2("webview_occlusion_diagnostics", Boolean.FALSE), new k7.d_2("marker_invalidate_on_arm", Boolean.TRUE)};
        defaults = l7.u_2.s0(pairArr);
    }

    public static boolean isFeatureEnabled(String flag) {
        boolean z = false;
        // scroll_delta_compensation is forced off whenever marker_based_occlusion resolves true,
        // checking its override first and then its default. With the defaults,
        // marker_based_occlusion is true, so this returns false even though
        // scroll_delta_compensation defaults to true. That holds unless marker_based_occlusion is
        // overridden to false.
        if (flag.equals("scroll_delta_compensation")) {
            Boolean bool = (Boolean) overrides.get("marker_based_occlusion");
            if (bool == null) {
                Boolean bool2 = (Boolean) ((Map) defaults).get("marker_based_occlusion");
                if (bool2 != null) {
                    z = bool2.booleanValue();
                }
            } else {
                z = bool.booleanValue();
            }
            if (z) {
                return false;
            }
        }
        Boolean bool3 = (Boolean) overrides.get(flag);
        if (bool3 != null) {
            return bool3.booleanValue();
        }
        Boolean bool4 = (Boolean) ((Map) defaults).get(flag);
        if (bool4 != null) {
            return bool4.booleanValue();
        }
        return false;
    }
}
