package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class ScreenTaggingCoordinatorTest {
    private Activity activity;
    private SessionComponents core;
    private ScreenTaggingCoordinator coordinator;
    private SessionLifecycle lifecycle;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProbeInstaller.instrument(activity);
        SessionComponents.instance = null;
        core = Sdk.getCore();
        coordinator = core.getGestureDispatcher();
        lifecycle = core.getConfigResolver();
    }

    /** The session runs, the activity is in front with focus; the recording service starts the tagging session. */
    private void startSession(String sessionId, long timestampMs) {
        lifecycle.stateStore.setValue(new ActivityScreen(new SessionContext(sessionId, null, null, null, 0L, null, null)));
        core.getSessionState().initialized.set(true);
        coordinator.onActivityResumed(activity);
        coordinator.onWindowFocusChanged(activity, true);
        coordinator.startSession(timestampMs, 0L, sessionId);
    }

    private List<String> screens() {
        List<String> names = new ArrayList<>();
        for (Object screen : core.getBlockingQueue().snapshot.sessions) {
            names.add(((ScreenTransition) screen).screenName);
        }
        return names;
    }

    @Test
    public void tagsBeforeTheStartAreBufferedThenAppliedInOrder() {
        lifecycle.stateStore.setValue(new VerifyingState("s1"));
        AppLifecycleEvent home = coordinator.tagScreen(activity, ScreenMode.MANUAL, ScreenSource.LIFECYCLE, "Home", null);
        coordinator.tagScreen(activity, ScreenMode.MANUAL, ScreenSource.LIFECYCLE, "Cart", null);
        assertEquals(SkipReason.NOT_INITIALIZED, ((Skipped) home).reason);
        assertEquals(Collections.singletonList("unknown"), screens());

        startSession("s1", 0L);

        List<String> names = screens();
        assertEquals(1, names.indexOf("Home"));
        assertEquals(2, names.indexOf("Cart"));
    }

    @Test
    public void aDuplicateIsDroppedAndAStaleRequestRejected() {
        startSession("s1", 0L);
        assertTrue(coordinator.tagScreen(activity, ScreenMode.MANUAL, ScreenSource.LIFECYCLE, "Basket", null) instanceof ScreenSuccess);
        AppLifecycleEvent again = coordinator.tagScreen(activity, ScreenMode.MANUAL, ScreenSource.LIFECYCLE, "Basket", null);
        assertEquals(SkipReason.DUPLICATE_NAME_RECENT, ((Skipped) again).reason);

        // A request made in this session reaches the coordinator after the next session started.
        ScreenTagRequest stale = new ScreenTagRequest(new WeakReference<>(activity), ScreenMode.MANUAL, ScreenSource.LIFECYCLE,
                "Checkout", null, coordinator.sessionId, coordinator.sessionStamp, SystemClock.elapsedRealtime(), 0L);
        // With a capture pipeline installed, the next start reaches its capture source.
        core.getUploadManager().startPipeline(new EncodingTelemetry(), new FramePipelineConfig(1, 1, 1, 0L), false);
        coordinator.startSession(5000L, 0L, null);
        assertEquals(5000L, ((PipelineContext) core.getUploadManager().pipelineHolder.reference.get()).screenContextProvider.sessionEpoch);
        assertEquals(SkipReason.SESSION_EPOCH_MISMATCH, ((Skipped) coordinator.processTag(stale)).reason);
        assertTrue(!screens().contains("Checkout"));
    }
}
