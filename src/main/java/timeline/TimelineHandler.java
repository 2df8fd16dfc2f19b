package timeline;

import android.app.Activity;

import app.session.DiagnosticsStore;
import app.session.ErrorLogger;
import app.session.RageTapDetector;
import app.session.ScreenNameResolver;
import app.session.TimelineState;
import app.session.TouchOcclusionTracker;

/**
 * The timeline side of screen tagging: it keeps the name of the screen last tagged and, once a
 * screen is accepted, closes the gestures still open on the screen being left. Errors in those
 * side effects go to errorLogger.
 */
public final class TimelineHandler {
    public final DiagnosticsStore clock;
    public final ScreenNameResolver nameResolver;
    public final Object frameStage;
    public final Object screenshotState;
    public final ErrorLogger errorLogger;
    public RageTapDetector rageTapDetector;
    public final TouchOcclusionTracker touchTracker;
    public final TimelineState screenState = new TimelineState();

    public TimelineHandler(DiagnosticsStore clock, ScreenNameResolver nameResolver, Object frameStage, Object screenshotState, ErrorLogger errorLogger, RageTapDetector rageTapDetector, TouchOcclusionTracker touchTracker) {
        this.clock = clock;
        this.nameResolver = nameResolver;
        this.frameStage = frameStage;
        this.screenshotState = screenshotState;
        this.errorLogger = errorLogger;
        this.rageTapDetector = rageTapDetector;
        this.touchTracker = touchTracker;
        // The touch tracker feeds its taps to the rage-tap detector, which looks the recorded
        // gestures up in the touch tracker when it reports a rage tap.
        if (touchTracker != null && rageTapDetector != null) {
            touchTracker.gestureState = rageTapDetector;
            rageTapDetector.tracker = touchTracker;
        }
    }

    /**
     * A pending double tap, queued scroll points and the rage-tap run belong to the screen being
     * left, so they are sent before the new screen's gestures start.
     */
    public final void onScreenAccepted(Activity activity) {
        TouchOcclusionTracker tracker = this.touchTracker;
        if (tracker != null) {
            tracker.reset();
            return;
        }
        RageTapDetector detector = this.rageTapDetector;
        if (detector != null) {
            detector.flushRageTaps();
        }
    }
}
