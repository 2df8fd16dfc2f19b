/*
 * Composite key for an occlusion payload built from a screen name, type, source, target and
 * exclusion list, with value equality over all five. hashCode needs a non-null screenName and
 * exclusions, while equals accepts nulls in every field.
 */
package app.session;

import java.util.List;

import io.flutter.view.e_2;
import kotlin.jvm.internal.Intrinsics;

public final class OcclusionPayloadKey {
    public final List<String> exclusions;
    public final String screenName;
    public final String source;
    public final String target;
    public final String type;

    public OcclusionPayloadKey(String screenName, String type, String source, String target, List<String> exclusions) {
        // Only screenName is null-checked; the other four may be null at construction.
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.screenName = screenName;
        this.type = type;
        this.source = source;
        this.target = target;
        this.exclusions = exclusions;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OcclusionPayloadKey)) {
            return false;
        }
        OcclusionPayloadKey occlusionPayloadKey = (OcclusionPayloadKey) other;
        // Fields are compared from screenName through exclusions, stopping at the first mismatch.
        // List equality is element-wise and order-sensitive.
        if (!Intrinsics.areEqual(this.screenName, occlusionPayloadKey.screenName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, occlusionPayloadKey.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, occlusionPayloadKey.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, occlusionPayloadKey.target)) {
            return false;
        }
        return Intrinsics.areEqual(this.exclusions, occlusionPayloadKey.exclusions);
    }

    public int hashCode() {
        // e_2.d is applied three times, feeding in type, source and target in turn, starting from
        // the screen name hash times 31.
        int result = e_2.d(e_2.d(e_2.d(this.screenName.hashCode() * 31, 31, this.type), 31, this.source), 31, this.target);
        return this.exclusions.hashCode() + result;
    }

    public String toString() {
        return "OcclusionPayloadKey(screenName=" + this.screenName
                + ", type=" + this.type
                + ", source=" + this.source
                + ", target=" + this.target
                + ", exclusions=" + this.exclusions + ')';
    }
}
