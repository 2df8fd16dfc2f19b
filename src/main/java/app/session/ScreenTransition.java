/*
 * Immutable record of a move to a new screen: a context id, the screen name, a timestamp, whether
 * the user tagged it and by whom, an optional occlusion spec, a gesture-ignore flag and a list of
 * occlusion aliases. Equality, hashing and printing all cover all eight fields, so two transitions
 * with the same values compare equal. The screen name is the only field checked for null at
 * construction.
 */
package app.session;

import dispatch.HashBuilder;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ScreenTransition extends AppLifecycleEvent {
    public final long contextId;
    public final String screenName;
    public final long timestampUs;
    public final boolean isUserTagged;
    public final String tagger;
    public final OcclusionSpec occlusion;
    public final boolean ignoreGesture;
    public final List occlusionAliases;

    /**
     * screenName is checked with Intrinsics.checkNotNullParameter, which throws at once on null.
     * tagger and occlusion may be null, while occlusionAliases must not be, because hashCode
     * dereferences it.
     */
    public ScreenTransition(long j, String screenName, long j2, boolean z, String str, OcclusionSpec occlusionTracker, boolean z2, List occlusionAliases) {
        Intrinsics.checkNotNullParameter(screenName, "screenName");
        this.contextId = j;
        this.screenName = screenName;
        this.timestampUs = j2;
        this.isUserTagged = z;
        this.tagger = str;
        this.occlusion = occlusionTracker;
        this.ignoreGesture = z2;
        this.occlusionAliases = occlusionAliases;
    }

   @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScreenTransition)) {
            return false;
        }
        ScreenTransition screenTransition = (ScreenTransition) obj;
        if (this.contextId != screenTransition.contextId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.screenName, screenTransition.screenName)) {
            return false;
        }
        if (this.timestampUs != screenTransition.timestampUs) {
            return false;
        }
        if (this.isUserTagged != screenTransition.isUserTagged) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tagger, screenTransition.tagger)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occlusion, screenTransition.occlusion)) {
            return false;
        }
        if (this.ignoreGesture != screenTransition.ignoreGesture) {
            return false;
        }
        if (!Intrinsics.areEqual(this.occlusionAliases, screenTransition.occlusionAliases)) {
            return false;
        }
        return true;
    }


    @Override
    public final int hashCode() {
        // The hash is built in declaration order, starting from the context id times 31 and mixing
        // in each later field through the helper calls. tagger and occlusion add 0 when they are
        // null, and the alias list's hash is added last.
        int d3 = HashBuilder.mixString(Long.hashCode(this.contextId) * 31, 31, this.screenName);
        int c = support.LazyFactory.mixBoolean(app.runner.ResultFactory.mixLong(this.timestampUs, d3), this.isUserTagged);
        String tagger = this.tagger;
        int i = (c + (tagger == null ? 0 : tagger.hashCode())) * 31;
        OcclusionSpec occlusionTracker = this.occlusion;
        return this.occlusionAliases.hashCode() + support.LazyFactory.mixBoolean((i + (occlusionTracker == null ? 0 : occlusionTracker.hashCode())) * 31, this.ignoreGesture);
    }

    @Override
    public final String toString() {
        // The timestamp is printed under the label "rawSessionTimeUs", not under its field name.
        StringBuilder sb = new StringBuilder("ScreenTransition(contextId=");
        sb.append(this.contextId);
        sb.append(", screenName=");
        sb.append(this.screenName);
        sb.append(", rawSessionTimeUs=");
        sb.append(this.timestampUs);
        sb.append(", isUserTagged=");
        sb.append(this.isUserTagged);
        sb.append(", tagger=");
        sb.append(this.tagger);
        sb.append(", occlusion=");
        sb.append(this.occlusion);
        sb.append(", ignoreGesture=");
        sb.append(this.ignoreGesture);
        sb.append(", occlusionAliases=");
        return HashBuilder.appendAndClose(sb, this.occlusionAliases, ')');
    }
}
