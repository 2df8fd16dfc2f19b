package app.session;

import dispatch.HashBuilder;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * One screen on the session timeline, with its appearance and viewing times in seconds and the
 * gestures recorded on it.
 */
public final class TimelineScreenPayload {
    public final String activityName;
    public final Long contextId;
    public final String tagger;
    public final float appearedTimeSeconds;
    public final float viewedTimeSeconds;
    public final List gestures;

    public TimelineScreenPayload(String activityName, Long contextId, String tagger,
                                 float appearedTimeSeconds, float viewedTimeSeconds, List gestures) {
        // Only activityName and gestures are required to be non-null. contextId and tagger may be
        // null.
        Intrinsics.checkNotNullParameter(activityName, "activityName");
        Intrinsics.checkNotNullParameter(gestures, "gestures");
        this.activityName = activityName;
        this.contextId = contextId;
        this.tagger = tagger;
        this.appearedTimeSeconds = appearedTimeSeconds;
        this.viewedTimeSeconds = viewedTimeSeconds;
        this.gestures = gestures;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimelineScreenPayload)) {
            return false;
        }
        TimelineScreenPayload other = (TimelineScreenPayload) obj;
        // Both times are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // in line with the float hashing below.
        return Intrinsics.areEqual(this.activityName, other.activityName)
                && Intrinsics.areEqual(this.contextId, other.contextId)
                && Intrinsics.areEqual(this.tagger, other.tagger)
                && Float.compare(this.appearedTimeSeconds, other.appearedTimeSeconds) == 0
                && Float.compare(this.viewedTimeSeconds, other.viewedTimeSeconds) == 0
                && Intrinsics.areEqual(this.gestures, other.gestures);
    }

    public int hashCode() {
        // The hash takes activityName, then contextId, then tagger, appearedTimeSeconds and
        // viewedTimeSeconds, and adds gestures last. A null contextId contributes 0.
        int i = activityName.hashCode() * 31;
        Long l = this.contextId;
        int result = l == null ? 0 : l.hashCode();
        return gestures.hashCode()
                + HashBuilder.combineFloat(viewedTimeSeconds,
                HashBuilder.combineFloat(appearedTimeSeconds, io.flutter.view.e_2.d((i + result) * 31, 31, tagger), 31), 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("TimelineScreenPayload(activityName=");
        sb.append(activityName);
        sb.append(", contextId=");
        sb.append(contextId);
        sb.append(", tagger=");
        sb.append(tagger);
        sb.append(", appearedTimeSeconds=");
        sb.append(appearedTimeSeconds);
        sb.append(", viewedTimeSeconds=");
        sb.append(viewedTimeSeconds);
        sb.append(", gestures=");
        return HashBuilder.appendList(sb, gestures, ')');
    }
}
