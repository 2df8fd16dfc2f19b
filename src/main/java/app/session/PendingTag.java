/*
 * Holds a screen tag request with a weak link to its activity, plus that activity's identity hash
 * taken at construction. Equality, hashing and toString cover every field except the identity
 * hash.
 */
package app.session;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class PendingTag {
    public final WeakReference<Activity> activityRef;
    public final ScreenMode mode;
    public final ScreenSource source;
    public final String providedName;
    public final String tagger;
    public final String localSessionId;
    public final int activityIdentityHash;

    public PendingTag(WeakReference<Activity> activityRef, ScreenMode mode, ScreenSource source, String providedName, String tagger, String localSessionId) {
        this.activityRef = activityRef;
        this.mode = mode;
        this.source = source;
        this.providedName = providedName;
        this.tagger = tagger;
        this.localSessionId = localSessionId;
        
        // The hash stays 0 when the reference is null or already cleared. Once taken, it survives
        // even after the activity is collected.
        int identity = 0;
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                identity = System.identityHashCode(activity);
            }
        }
        this.activityIdentityHash = identity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PendingTag)) return false;

        PendingTag o = (PendingTag) other;
        // WeakReference does not override equals, so two tags match only if they hold the same
        // reference object, not just the same activity.
        if (!Objects.equals(this.activityRef, o.activityRef)) return false;
        if (this.mode != o.mode) return false;
        if (this.source != o.source) return false;
        if (!Objects.equals(this.providedName, o.providedName)) return false;
        if (!Objects.equals(this.tagger, o.tagger)) return false;
        return Objects.equals(this.localSessionId, o.localSessionId);
    }

    @Override
    public int hashCode() {
        // mode and source are hashed without null checks, so they must be non-null for hashCode to
        // succeed.
        int h = (activityRef == null ? 0 : activityRef.hashCode());
        h = 31 * h + mode.hashCode();
        h = 31 * h + source.hashCode();
        h = 31 * h + (providedName == null ? 0 : providedName.hashCode());
        h = 31 * h + (tagger == null ? 0 : tagger.hashCode());
        h = 31 * h + (localSessionId == null ? 0 : localSessionId.hashCode());
        return h;
    }

    @Override
    public String toString() {
        return "PendingTag(activityRef=" + activityRef + ", mode=" + mode + ", source=" + source + ", providedName=" + providedName + ", tagger=" + tagger + ", localSessionId=" + localSessionId + ')';
    }
}
