/*
 * Event value holding a tag, raw session time, activity, string parameters and an internal flag,
 * with equality and hash over all five fields.
 */
package app.session;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ProjectedEvent {
    public final String tag;
    public final long rawSessionTimeUs;
    public final String activity;
    public final HashMap<String, String> params;
    public final boolean isInternal;

    public ProjectedEvent(String tag, long rawSessionTimeUs, String activity,
                          HashMap<String, String> params, boolean isInternal) {
        // Only tag is required; activity and params may be null and then hash as 0.
        Intrinsics.checkNotNullParameter(tag, "tag");
        this.tag = tag;
        this.rawSessionTimeUs = rawSessionTimeUs;
        this.activity = activity;
        this.params = params;
        this.isInternal = isInternal;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ProjectedEvent) {
                ProjectedEvent that = (ProjectedEvent) other;
                // All five fields must match. params uses the map's key-value equality, which does
                // not depend on insertion order.
                return Intrinsics.areEqual(this.tag, that.tag)
                        && this.rawSessionTimeUs == that.rawSessionTimeUs
                        && Intrinsics.areEqual(this.activity, that.activity)
                        && Intrinsics.areEqual(this.params, that.params)
                        && this.isInternal == that.isInternal;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = this.tag.hashCode();
        result = (result * 31) + Long.hashCode(this.rawSessionTimeUs);
        result = (result * 31) + (this.activity == null ? 0 : this.activity.hashCode());
        result = (result * 31) + (this.params == null ? 0 : this.params.hashCode());
        // Example: with null activity and params and isInternal false, the hash is (((tag hash ×
        // 31 + time hash) × 31) × 31) × 31 + 1237, since Boolean.hashCode(false) is 1237.
        return (result * 31) + Boolean.hashCode(this.isInternal);
    }

    public String toString() {
        return "ProjectedEvent(tag=" + this.tag
                + ", rawSessionTimeUs=" + this.rawSessionTimeUs
                + ", activity=" + this.activity
                + ", params=" + this.params
                + ", isInternal=" + this.isInternal + ')';
    }
}
