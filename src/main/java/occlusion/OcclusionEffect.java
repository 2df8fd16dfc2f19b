package occlusion;

/**
 * What a rule does to the screens it covers. The three known kinds (blur, overlay, text fields)
 * carry their settings; every effect reports its OcclusionType.
 */
public abstract class OcclusionEffect {
    public final OcclusionType type;

    protected OcclusionEffect(OcclusionType type) {
        this.type = type;
    }

    public final OcclusionType getType() {
        return type;
    }
}
