/*
 * Immutable record of one screen-tagging decision: screen name, tagger, activity id, epoch, manual
 * and fragment flags, and a session-relative time. Equality, hashing and toString cover all seven
 * fields. The two strings are compared by value and the rest by primitive equality.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenTagDecision {
    public final int activityId;
    public final long epoch;
    public final boolean isFragment;
    public final boolean isManual;
    public final String screenName;
    public final long sessionRelativeTimeUs;
    public final String tagger;

    /**
     * Arguments come in the order activityId, epoch, sessionRelativeTimeUs, screenName, tagger,
     * isManual, isFragment, which differs from the order equals and toString use. A caller can
     * swap the two longs or the two booleans without any compile error.
     */
    public ScreenTagDecision(int activityId, long epoch, long sessionRelativeTimeUs, String screenName, String tagger, boolean isManual, boolean isFragment) {
        // screenName must be non-null; tagger is not checked and may be null, which equals
        // tolerates through Intrinsics.areEqual.
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.screenName = screenName;
        this.tagger = tagger;
        this.activityId = activityId;
        this.epoch = epoch;
        this.isManual = isManual;
        this.isFragment = isFragment;
        this.sessionRelativeTimeUs = sessionRelativeTimeUs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScreenTagDecision)) {
            return false;
        }
        ScreenTagDecision screenTagDecision = (ScreenTagDecision) other;
        if (!Intrinsics.areEqual(this.screenName, screenTagDecision.screenName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagger, screenTagDecision.tagger) || this.activityId != screenTagDecision.activityId || this.epoch != screenTagDecision.epoch || this.isManual != screenTagDecision.isManual || this.isFragment != screenTagDecision.isFragment || this.sessionRelativeTimeUs != screenTagDecision.sessionRelativeTimeUs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds screenName, tagger, activityId, epoch, isManual and isFragment in that order, then
        // adds the hash of sessionRelativeTimeUs last.
        return Long.hashCode(this.sessionRelativeTimeUs) + support.LazyFactory.hashBoolean(support.LazyFactory.hashBoolean(app.runner.ResultFactory.hashLong(this.epoch, files.FileNames.hashInt(this.activityId, io.flutter.view.e_2.d(this.screenName.hashCode() * 31, 31, this.tagger))), this.isManual), this.isFragment);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ScreenTagDecision(screenName=");
        sb.append(this.screenName);
        sb.append(", tagger=");
        sb.append(this.tagger);
        sb.append(", activityId=");
        sb.append(this.activityId);
        sb.append(", epoch=");
        sb.append(this.epoch);
        sb.append(", isManual=");
        sb.append(this.isManual);
        sb.append(", isFragment=");
        sb.append(this.isFragment);
        sb.append(", sessionRelativeTimeUs=");
        return SessionCodes.appendLongChar(sb, this.sessionRelativeTimeUs, ')');
    }
}
