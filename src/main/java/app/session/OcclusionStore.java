package app.session;

import com.uxcam.screenshot.model.UXCamOcclusion;

import occlusion.OcclusionRule;
import occlusion.ProbeRequest;
import probes.ProbeEngine;
import probes.ProbeMatch;

/**
 * The app's occlusion for a screen name (OcclusionEngine.store), read from the rules in force in
 * the engine's settings.
 */
public final class OcclusionStore {
    public final ProbeEngine rules;

    public OcclusionStore(ProbeEngine rules) {
        this.rules = rules;
    }

    /**
     * The UXCamOcclusion of the rule that applies to the screen: the screen-wide one (overlay,
     * blur, AI text) first, else the field-wide one. Null when none applies or the rule was not
     * made from an app's occlusion.
     */
    public final UXCamOcclusion find(String screenName) {
        ProbeMatch match = this.rules.lookup(new ProbeRequest(screenName));
        OcclusionRule rule = match.blurMatch != null ? match.blurMatch : match.occludeMatch;
        return rule != null ? rule.occlusion : null;
    }
}
