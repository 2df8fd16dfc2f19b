package app.capture4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class FeatureFlagsTest {

    @After
    public void clearOverrides() {
        FeatureFlags.overrides.clear();
    }

    @Test
    public void anOverrideWinsAndMarkersForceScrollCompensationOff() {
        assertTrue(FeatureFlags.isFeatureEnabled("marker_based_occlusion"));
        assertFalse(FeatureFlags.isFeatureEnabled("no_such_flag"));
        // Default true, but marker_based_occlusion (default on) forces it off, even when overridden on.
        FeatureFlags.overrides.put("scroll_delta_compensation", true);
        assertFalse(FeatureFlags.isFeatureEnabled("scroll_delta_compensation"));

        FeatureFlags.overrides.put("marker_based_occlusion", false);
        FeatureFlags.overrides.put("ai_text_occlusion", true);
        FeatureFlags.overrides.remove("scroll_delta_compensation");
        assertFalse(FeatureFlags.isFeatureEnabled("marker_based_occlusion"));
        assertTrue(FeatureFlags.isFeatureEnabled("ai_text_occlusion"));
        assertTrue(FeatureFlags.isFeatureEnabled("scroll_delta_compensation"));
        FeatureFlags.overrides.put("no_such_flag", true);
        assertTrue(FeatureFlags.isFeatureEnabled("no_such_flag"));
    }
}
