package app.session;

import tracking.ScreenTransitionTracker;

/**
 * The screen-tag side of a recording: the transition between tagged screens and the tags not yet
 * consumed.
 */
public final class RecordingSession {
    public final ScreenTransitionTracker transitionTracker;
    public final TagBuffer pendingTags;

    public RecordingSession(ScreenTransitionTracker transitionTracker, TagBuffer pendingTags) {
        this.transitionTracker = transitionTracker;
        this.pendingTags = pendingTags;
    }
}
