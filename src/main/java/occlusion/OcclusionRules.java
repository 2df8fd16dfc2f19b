package occlusion;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Occlusion rules indexed for lookup by screen. The primary half holds the screen-wide types (the
 * whole frame is painted over), the secondary half the field-wide one (text fields only); a type
 * in both lists goes to both halves. In each half, typeSet keeps per type the rule for every screen
 * but its probes, and probeRules per screen the rules naming that screen, by type. A later rule of
 * the same type and place replaces the earlier one.
 */
public final class OcclusionRules {
    /** The types whose rules go to the primary half, in the order a lookup tries them. */
    public static final List SCREEN_WIDE_TYPES = Collections.unmodifiableList(Arrays.asList(
            OcclusionType.OVERLAY, OcclusionType.BLUR, OcclusionType.AI_TEXT));
    /** The types whose rules go to the secondary half. */
    public static final List FIELD_WIDE_TYPES = Collections.unmodifiableList(Arrays.asList(
            OcclusionType.OCCLUDE_ALL_TEXT_FIELDS));

    public final EnumMap typeSetPrimary;
    public final EnumMap typeSetSecondary;
    public final HashMap probeRulesPrimary;
    public final HashMap probeRulesSecondary;

    public OcclusionRules() {
        this(new EnumMap(OcclusionType.class), new EnumMap(OcclusionType.class), new HashMap(), new HashMap());
    }

    private OcclusionRules(EnumMap typeSetPrimary, EnumMap typeSetSecondary, HashMap probeRulesPrimary, HashMap probeRulesSecondary) {
        this.typeSetPrimary = typeSetPrimary;
        this.typeSetSecondary = typeSetSecondary;
        this.probeRulesPrimary = probeRulesPrimary;
        this.probeRulesSecondary = probeRulesSecondary;
    }

    /** A copy that can be changed without touching this one (the rules themselves are shared). */
    public final OcclusionRules copy() {
        return new OcclusionRules(new EnumMap(typeSetPrimary), new EnumMap(typeSetSecondary),
                copyScreens(probeRulesPrimary), copyScreens(probeRulesSecondary));
    }

    private static HashMap copyScreens(HashMap screens) {
        HashMap copy = new HashMap();
        for (Map.Entry entry : (Iterable<Map.Entry>) screens.entrySet()) {
            copy.put(entry.getKey(), new EnumMap((EnumMap) entry.getValue()));
        }
        return copy;
    }

    public final boolean isEmpty() {
        return typeSetPrimary.isEmpty() && typeSetSecondary.isEmpty() && probeRulesPrimary.isEmpty() && probeRulesSecondary.isEmpty();
    }

    /** Files the rule under its type in the half (or halves) that type belongs to. */
    public final void add(OcclusionRule rule) {
        OcclusionType type = rule.getConfig().getType();
        if (SCREEN_WIDE_TYPES.contains(type)) {
            put(typeSetPrimary, probeRulesPrimary, type, rule);
        }
        if (FIELD_WIDE_TYPES.contains(type)) {
            put(typeSetSecondary, probeRulesSecondary, type, rule);
        }
    }

    public final void addAll(List rules) {
        for (Object rule : rules) {
            add((OcclusionRule) rule);
        }
    }

    /** Adds every rule of other, which wins over this one's where both have one. */
    public final void addAll(OcclusionRules other) {
        typeSetPrimary.putAll(other.typeSetPrimary);
        typeSetSecondary.putAll(other.typeSetSecondary);
        mergeScreens(probeRulesPrimary, other.probeRulesPrimary);
        mergeScreens(probeRulesSecondary, other.probeRulesSecondary);
    }

    private static void mergeScreens(HashMap into, HashMap from) {
        for (Map.Entry entry : (Iterable<Map.Entry>) from.entrySet()) {
            EnumMap byType = (EnumMap) into.get(entry.getKey());
            if (byType == null) {
                into.put(entry.getKey(), new EnumMap((EnumMap) entry.getValue()));
            } else {
                byType.putAll((EnumMap) entry.getValue());
            }
        }
    }

    private static void put(EnumMap typeSet, HashMap probeRules, OcclusionType type, OcclusionRule rule) {
        if (rule instanceof ScreenOcclusion) {
            ProbeRequest screen = ((ScreenOcclusion) rule).screen;
            EnumMap byType = (EnumMap) probeRules.get(screen);
            if (byType == null) {
                byType = new EnumMap(OcclusionType.class);
                probeRules.put(screen, byType);
            }
            byType.put(type, rule);
        } else {
            typeSet.put(type, rule);
        }
    }

    /**
     * The rule that applies to the screen in one half (secondary: the field-wide one), or null.
     * A rule naming the screen wins over one for every screen; among types the list order decides.
     */
    public final OcclusionRule find(ProbeRequest screen, boolean secondary) {
        List types = secondary ? FIELD_WIDE_TYPES : SCREEN_WIDE_TYPES;
        EnumMap typeSet = secondary ? typeSetSecondary : typeSetPrimary;
        EnumMap named = (EnumMap) (secondary ? probeRulesSecondary : probeRulesPrimary).get(screen);
        if (named != null) {
            for (Object type : types) {
                OcclusionRule rule = (OcclusionRule) named.get(type);
                if (rule != null) {
                    return rule;
                }
            }
        }
        for (Object type : types) {
            OcclusionRule rule = (OcclusionRule) typeSet.get(type);
            if (rule instanceof ProbeOcclusion && ((ProbeOcclusion) rule).covers(screen)) {
                return rule;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "OcclusionRules(typeSetPrimary=" + typeSetPrimary + ", typeSetSecondary=" + typeSetSecondary
                + ", probeRulesPrimary=" + probeRulesPrimary + ", probeRulesSecondary=" + probeRulesSecondary + ')';
    }
}
