package app.session;

import java.util.Objects;

import occlusion.OcclusionType;

/**
 * How a tagged screen is occluded: a blur with its radius, or an overlay with its color, and
 * whether gestures on it are left out.
 */
public final class OcclusionSpec {
    public final OcclusionType type;
    public final int blurRadius;
    public final int color;
    public final boolean withoutGesture;

    /**
     * unset tells which of the values were left at their default of 0: 2 for blurRadius, 4 for
     * color.
     */
    public OcclusionSpec(OcclusionType type, int blurRadius, int color, boolean withoutGesture, int unset) {
        this.type = type;
        this.blurRadius = (unset & 2) != 0 ? 0 : blurRadius;
        this.color = (unset & 4) != 0 ? 0 : color;
        this.withoutGesture = withoutGesture;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OcclusionSpec)) {
            return false;
        }
        OcclusionSpec other = (OcclusionSpec) obj;
        return this.type == other.type && this.blurRadius == other.blurRadius && this.color == other.color && this.withoutGesture == other.withoutGesture;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.type, this.blurRadius, this.color, this.withoutGesture);
    }

    @Override
    public String toString() {
        return "OcclusionSpec(type=" + this.type + ", blurRadius=" + this.blurRadius + ", color=" + this.color + ", withoutGesture=" + this.withoutGesture + ")";
    }
}
