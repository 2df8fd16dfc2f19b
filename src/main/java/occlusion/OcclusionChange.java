package occlusion;

import java.util.List;

/** A change the public API makes to its occlusion rules: the rules it adds. */
public final class OcclusionChange {
    public final List rules;

    public OcclusionChange(List rules) {
        this.rules = rules;
    }

    @Override
    public String toString() {
        return "OcclusionChange(rules=" + rules + ')';
    }
}
