package occlusion;

import java.util.List;

/**
 * The occlusion rules in force, by where they came from: the dashboard's (replaced whenever the
 * session settings bring a new set), the public API's (ruleSource, which the API's changes edit)
 * and the start configuration's (the occlusion controller's queue, read as it is). A lookup merges
 * them, the API's rules winning over the dashboard's and those over the configuration's. The state
 * is replaced, never changed: copyWith makes the next one.
 */
public final class OcclusionState {
    public final OcclusionRules dashboardRules;
    public final OcclusionRules ruleSource;
    public final List configRules;

    public OcclusionState(OcclusionRules dashboardRules, OcclusionRules ruleSource, List configRules) {
        this.dashboardRules = dashboardRules;
        this.ruleSource = ruleSource;
        this.configRules = configRules;
    }

    /**
     * A copy with the given fields; bit 1, 2 and 4 of mask keep this state's first, second and
     * third field instead of the given one.
     */
    public static OcclusionState copyWith(OcclusionState state, OcclusionRules dashboardRules, OcclusionRules ruleSource, List configRules, int mask) {
        if ((mask & 1) != 0) {
            dashboardRules = state.dashboardRules;
        }
        if ((mask & 2) != 0) {
            ruleSource = state.ruleSource;
        }
        if ((mask & 4) != 0) {
            configRules = state.configRules;
        }
        return new OcclusionState(dashboardRules, ruleSource, configRules);
    }

    /** All rules in one index, for lookups. */
    public final OcclusionRules merged() {
        OcclusionRules merged = new OcclusionRules();
        merged.addAll(configRules);
        merged.addAll(dashboardRules);
        merged.addAll(ruleSource);
        return merged;
    }

    @Override
    public String toString() {
        return "OcclusionState(dashboardRules=" + dashboardRules + ", ruleSource=" + ruleSource + ", configRules=" + configRules + ')';
    }
}
