package app.session;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.gesture.GestureEvent;
import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class RageTapDetectorTest {
    private SessionComponents core;
    private TouchOcclusionTracker tracker;

    @Before
    public void setUp() {
        ProbeInstaller.instrument(RuntimeEnvironment.getApplication());
        SessionComponents.instance = null;
        core = Sdk.getCore();
        // 3 taps within 500 ms of each other and 50 px of the one before.
        core.createRageClickDetector(new RageClickConfig(3, 500, 50));
        core.getUploadClient();
        tracker = (TouchOcclusionTracker) core.touchTrackerLazy.getValue();
    }

    private void tap(int kind, float seconds, int x, int y) {
        tracker.trackMovement(new GestureEvent(kind, seconds, x, y, x, y, 0L));
    }

    private int rageTaps() {
        int count = 0;
        for (Object event : core.getBlockingQueue().loggedEvents) {
            if ("rageTap".equals(((LoggedEvent) event).name)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void quickTapsInOnePlaceMakeOneRageTapWhenTheRunEnds() {
        tap(0, 1.0f, 100, 100);
        tap(0, 1.2f, 103, 104);
        tap(0, 1.4f, 100, 102);
        assertEquals(0, rageTaps());
        tap(0, 5.0f, 400, 400);
        assertEquals(1, rageTaps());
        assertEquals(1_000_000L, ((LoggedEvent) core.getBlockingQueue().loggedEvents.get(0)).rawSessionTimeUs);
        // The server's settings (2 taps) arrive once the handler exists and take effect on the touch tracker.
        core.createRageClickDetector(new RageClickConfig(2, 500, 50));
        tap(0, 9.0f, 100, 100);
        tap(0, 9.2f, 100, 100);
        core.getUploadClient().onScreenAccepted(null);
        assertEquals(2, rageTaps());
    }

    @Test
    public void slowFarOrTooFewTapsMakeNoneAndADoubleTapCountsTwice() {
        tap(0, 1.0f, 100, 100);
        tap(0, 1.2f, 100, 100);
        tap(0, 1.9f, 100, 100); // too slow: the run of two ends here
        tap(0, 2.0f, 100, 100);
        tap(0, 2.1f, 200, 100); // too far: the run of two ends here
        tap(0, 9.0f, 100, 100);
        assertEquals(0, rageTaps());
        tap(0, 20.0f, 100, 100);
        tap(1, 20.2f, 100, 100); // a tap and a double tap reach 3
        core.getUploadClient().onScreenAccepted(null);
        assertEquals(1, rageTaps());
    }
}
