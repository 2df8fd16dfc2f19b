package probes;

import occlusion.OcclusionRule;

/**
 * The rules that apply to one screen: occludeMatch the field-wide one (every text field hidden),
 * blurMatch the screen-wide one (overlay, blur or AI text over the whole frame); null where none
 * applies.
 */
public final class ProbeMatch {
    public final OcclusionRule occludeMatch;
    public final OcclusionRule blurMatch;

    public ProbeMatch(OcclusionRule occludeMatch, OcclusionRule blurMatch) {
        this.occludeMatch = occludeMatch;
        this.blurMatch = blurMatch;
    }

    /** The text-field rule, which is what a text field's occlusion rests on. */
    public final OcclusionRule getResult() {
        return occludeMatch;
    }

    @Override
    public String toString() {
        return "ProbeMatch(occludeMatch=" + occludeMatch + ", blurMatch=" + blurMatch + ')';
    }
}
