package app.session;

/**
 * Time span in seconds. endSeconds may be null, and a null end hashes to 0.
 */
public final class TimelineOcclusionInterval {
    public final float startSeconds;
    public final Float endSeconds;

    public TimelineOcclusionInterval(float startSeconds, Float endSeconds) {
        this.startSeconds = startSeconds;
        this.endSeconds = endSeconds;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimelineOcclusionInterval)) {
            return false;
        }
        TimelineOcclusionInterval other = (TimelineOcclusionInterval) obj;
        // Float.compare makes NaN equal NaN and keeps 0.0 apart from -0.0. This matches
        // Float.hashCode.
        return Float.compare(this.startSeconds, other.startSeconds) == 0 && kotlin.jvm.internal.Intrinsics.areEqual(this.endSeconds, other.endSeconds);
    }

    public int hashCode() {
        int result = Float.hashCode(this.startSeconds);
        Float f = this.endSeconds;
        return (result * 31) + (f == null ? 0 : f.hashCode());
    }

    public String toString() {
        return "TimelineOcclusionIntervalPayload(startSeconds=" + this.startSeconds + ", endSeconds=" + this.endSeconds + ")";
    }
}
