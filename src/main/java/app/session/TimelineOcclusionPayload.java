/*
 * Value record for one occlusion entry on a named screen, with optional type, source, target and
 * exclusion data plus the active list. Only screenName and active must be non-null, and equality,
 * hashing and the text form cover all six fields.
 */
package app.session;

import app.util.ListHelpers;
import dispatch.HashBuilder;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineOcclusionPayload {
    public final String screenName;
    public final String type;
    public final String source;
    public final String target;
    public final List exclusions;
    public final List active;

    public TimelineOcclusionPayload(String screenName, String type, String source, String target, List exclusions,
            List active) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        Intrinsics.checkNotNullParameter(active, "active");
        this.screenName = screenName;
        this.type = type;
        this.source = source;
        this.target = target;
        this.exclusions = exclusions;
        this.active = active;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TimelineOcclusionPayload)) {
            return false;
        }
        TimelineOcclusionPayload other = (TimelineOcclusionPayload) o;
        // Each field goes through the null-safe Intrinsics.areEqual, so a null type, source,
        // target or exclusions matches null. Lists compare by their own equals.
        if (!Intrinsics.areEqual(screenName, other.screenName)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, other.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(source, other.source)) {
            return false;
        }
        if (!Intrinsics.areEqual(target, other.target)) {
            return false;
        }
        if (!Intrinsics.areEqual(exclusions, other.exclusions)) {
            return false;
        }
        if (!Intrinsics.areEqual(active, other.active)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, starting from
        // screenName.hashCode() * 31. active is added last without a null test, relying on the
        // constructor's check.
        int hash = ListHelpers.mixList(HashBuilder.mixString(HashBuilder.mixString(
                HashBuilder.mixString(screenName.hashCode() * 31, 31, type), 31, source), 31, target), 31, exclusions);
        return active.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // exclusions is appended directly, so a null value prints as null.
        return ListHelpers.finishWithList(new StringBuilder("TimelineOcclusionPayload(screenName=").append(screenName)
                .append(", type=").append(type).append(", source=").append(source).append(", target=").append(target)
                .append(", exclusions=").append(exclusions).append(", active="), active, ')');
    }
}
