package app.session;

import java.lang.ref.WeakReference;

/**
 * A tag request made while a session start or bootstrap is in progress. It waits in the
 * bootstrap's queue and is dispatched once the bootstrap drains. wasActivityExplicit tells whether
 * the caller named an Activity; if not, the tracked current one is used at dispatch.
 */
public final class PendingSubmission {
    public final WeakReference activityRef;
    public final boolean wasActivityExplicit;
    public final ScreenMode mode;
    public final ScreenSource source;
    public final String providedName;
    public final String tagger;

    public PendingSubmission(WeakReference activityRef, boolean wasActivityExplicit, ScreenMode mode, ScreenSource source, String providedName, String tagger) {
        this.activityRef = activityRef;
        this.wasActivityExplicit = wasActivityExplicit;
        this.mode = mode;
        this.source = source;
        this.providedName = providedName;
        this.tagger = tagger;
    }

    @Override
    public final String toString() {
        return "PendingSubmission(activityRef=" + this.activityRef + ", wasActivityExplicit=" + this.wasActivityExplicit
                + ", mode=" + this.mode + ", source=" + this.source + ", providedName=" + this.providedName
                + ", tagger=" + this.tagger + ')';
    }
}
