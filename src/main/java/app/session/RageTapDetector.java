/*
 * Collects taps into a weighted count and, on flush, reports them as rage taps if the count has
 * reached the threshold. A flush looks up each tap's recorded gesture in the tracker under its
 * session lock and emits a rage gesture event for each one found. It then records a single rageTap
 * event timed at the first tap and tagged with the screen shown at that moment. The tap list and
 * count are reset on every flush, whether or not anything was reported.
 */
package app.session;

import com.uxcam.screenaction.log.Verbose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.gesture.GestureEvent;

public final class RageTapDetector {
    public final int threshold;
    public final float maxInterval;
    public final int maxDistance;
    public TouchOcclusionTracker tracker;
    public int tapCount = 0;
    public ArrayList taps = new ArrayList();

    public RageTapDetector(float maxInterval, int threshold, int maxDistance) {
        this.threshold = threshold;
        this.maxInterval = maxInterval;
        this.maxDistance = maxDistance;
    }

    /**
     * Nothing is reported unless the weighted count has reached threshold, a tracker is attached
     * and at least one tap is stored. Example: with threshold 3, one kind-0 tap and one kind-1 tap
     * give a count of 3, so the flush fires.
     */
    public final void flushRageTaps() {
        TouchOcclusionTracker t;
        if (this.tapCount >= this.threshold && (t = this.tracker) != null) {
            List rt = this.taps;
            if (!(rt == null || rt.isEmpty())) {
                Iterator it = rt.iterator();
                while (it.hasNext()) {
                    GestureEvent tap = (GestureEvent) it.next();
                    TouchOcclusionTracker tt = t;
                    RecordedGestureRef session;

                    // The lock guards touchSessions and is released in finally, so a throwing
                    // recordEvent can't leave the tracker locked.
                    tt.sessionLock.lock();
                    try {
                        session = tt.touchSessions.get(tap);
                        if (session != null) {
                            SessionComponents manager = SessionComponents.instance;
                            SessionTracker sessionTracker = Sdk.getCore().getBlockingQueue();
                            sessionTracker.recordEvent(new RageGestureEvent(session.gestureId));
                        }
                    } finally {
                        tt.sessionLock.unlock();
                    }

                    // Taps with no recorded gesture are marked handled instead of being reported
                    // as rage gestures.
                    if (session == null) {
                        tap.handled = true;
                    }
                    Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                    if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                        try {
                            Verbose.Companion.logInternal("(" + tap.kind + ", " + tap.time + ", " + tap.x + ", " + tap.y
                                    + ") isRage: rage flagged", Verbose.LogLevel.DEBUG, tag);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                Verbose.LogTag tag = Verbose.LogTag.DEFAULT;
                if (Verbose.verboseEnabled && Verbose.debugEnabled) {
                    try {
                        Verbose.Companion.logInternal("++++++++++++++++++++++++++++++++", Verbose.LogLevel.DEBUG,
                                tag);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                float initTS = ((GestureEvent) rt.get(0)).time;

                SessionComponents manager = SessionComponents.instance;
                SessionTracker _gestureManager = Sdk.getCore().getBlockingQueue();
                TouchOcclusionTracker tt = t;
                GestureEvent first = (GestureEvent) rt.get(0);
                tt.sessionLock.lock();
                long rawUs;
                long rawUs2;
                try {
                    RecordedGestureRef session = tt.touchSessions.get(first);
                    if (session != null) {
                        rawUs = session.rawSessionTimeUs;
                    } else {
                        rawUs = -1L;
                    }
                } finally {
                    tt.sessionLock.unlock();
                }
                // If the first tap has no recorded gesture, its time is multiplied by one million
                // and rounded, so 2.5 becomes 2500000. Otherwise the gesture's raw session time is
                // used.
                if (rawUs < 0L) {
                    rawUs2 = Math.round(initTS * 1_000_000.0);
                } else {
                    rawUs2 = rawUs;
                }

                ScreenTransition currentScreen = _gestureManager.findSessionAt(rawUs2);
                String currentScreenName = currentScreen != null ? currentScreen.screenName : null;
                HashMap params = new HashMap();
                // When no screen is found at that time, the activity parameter is sent as an empty
                // string rather than left out.
                params.put("activity", currentScreenName != null ? currentScreenName : "");
                Sdk.getCore().getFrameRecorder().recordEvent("rageTap", rawUs2, params, null);
            }
        }
        // This reset runs on every path, including when the threshold was not reached, so each
        // flush starts a new burst.
        this.taps = new ArrayList();
        this.tapCount = 0;
    }

    public final void addTap(GestureEvent tap) {
        this.taps.add(tap);
        int hashCode = tap.kind;
        // Kind 0 counts one and kind 1 counts two. Any other kind is stored but adds nothing to
        // the count.
        if (hashCode == 0) {
            this.tapCount++;
        } else if (hashCode == 1) {
            this.tapCount += 2;
        }
    }
}
