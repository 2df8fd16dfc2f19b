package occlusion;

/**
 * The effect of the dashboard's "occludeTextFields" rule: every text field with the default
 * settings. It has no settings of its own to print.
 */
public final class OcclusionStyle extends OcclusionEffect {
    public static final OcclusionStyle DEFAULT = new OcclusionStyle();

    private OcclusionStyle() {
        super(OcclusionType.OCCLUDE_ALL_TEXT_FIELDS);
    }
}
