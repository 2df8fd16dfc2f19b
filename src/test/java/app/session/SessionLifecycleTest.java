package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionLifecycleTest {
    private final SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());

    @SuppressWarnings({"rawtypes", "unchecked"})
    static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    static SessionContext context(String id) {
        return new SessionContext(id, "backend-" + id, null, null, 0L, null, null);
    }

    /** Verifying -> Initializing(CONTEXT, ACTIVITY) -> ServiceStarting; returns the granted lease. */
    private SessionLeaseRef toServiceStarting(String id) throws Exception {
        assertSame(ProceedingState.INSTANCE, run((s, c) -> lifecycle.startSession(id, (Continuation) c)));
        assertEquals(true, run((s, c) -> lifecycle.verificationCompleted(context(id), (Continuation) c)));
        assertEquals(true, run((s, c) -> lifecycle.contextPhaseCompleted(context(id), (Continuation) c)));
        return ((ServiceStartGranted) run((s, c) -> lifecycle.requestServiceStart(context(id), (Continuation) c))).getLease();
    }

    private List<?> event(AppLifecycleEvent event) throws Exception {
        return ((LifecycleTransition) run((s, c) -> lifecycle.handleAppEvent(event, (Continuation) c))).effects;
    }

    @Test
    public void aSessionRunsFromVerifyingToStopped() throws Exception {
        SessionLeaseRef lease = toServiceStarting("a");
        assertTrue(lifecycle.getState().getValue() instanceof ServiceStarting);
        assertEquals(true, run((s, c) -> lifecycle.isLeaseValid(lease, (Continuation) c)));
        assertEquals(true, run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c)));
        assertTrue(lifecycle.getState().getValue() instanceof ActivityScreen);

        assertTrue(run((s, c) -> lifecycle.stopSession(StopReason.MANUAL, (Continuation) c)) instanceof StoppingState);
        assertSame(AlreadyStopping.INSTANCE, run((s, c) -> lifecycle.stopSession(StopReason.MANUAL, (Continuation) c)));
        assertNull(run((s, c) -> lifecycle.stopCompleted((Continuation) c)));
        assertSame(StoppedState.INSTANCE, lifecycle.getState().getValue());
        assertSame(EmptyCriterion.INSTANCE, run((s, c) -> lifecycle.stopSession(StopReason.MANUAL, (Continuation) c)));
    }

    @Test
    public void aSecondSessionIsQueuedAndTheFirstLeaseGoesStale() throws Exception {
        SessionLeaseRef lease = toServiceStarting("a");
        assertSame(AlreadyStarting.instance, run((s, c) -> lifecycle.startSession("a", (Continuation) c)));

        assertSame(QueuedState.INSTANCE, run((s, c) -> lifecycle.startSession("b", (Continuation) c)));
        assertEquals("a", ((Stopping) lifecycle.getState().getValue()).localSessionId);
        assertEquals(false, run((s, c) -> lifecycle.isLeaseValid(lease, (Continuation) c)));
        assertEquals(false, run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c)));
        assertSame(AlreadyQueued.instance, run((s, c) -> lifecycle.startSession("b", (Continuation) c)));
        assertTrue(run((s, c) -> lifecycle.startSession("a", (Continuation) c)) instanceof Rejected);

        // Stopping completes: the queued session is promoted, and it starts with a new epoch.
        assertEquals("b", run((s, c) -> lifecycle.stopCompleted((Continuation) c)));
        assertEquals("b", ((VerifyingState) lifecycle.getState().getValue()).localSessionId);
        SessionLeaseRef second = toServiceStartingFromVerifying("b");
        assertTrue(second.getEpoch() > lease.getEpoch());
        assertEquals(false, run((s, c) -> lifecycle.ackServiceStarted(new SessionLeaseRef("b", lease.getEpoch()), (Continuation) c)));
        assertEquals(true, run((s, c) -> lifecycle.ackServiceStarted(second, (Continuation) c)));
    }

    private SessionLeaseRef toServiceStartingFromVerifying(String id) throws Exception {
        assertEquals(true, run((s, c) -> lifecycle.verificationCompleted(context(id), (Continuation) c)));
        // The service start needs the ACTIVITY phase.
        assertTrue(run((s, c) -> lifecycle.requestServiceStart(context(id), (Continuation) c)) instanceof ServiceStartDenied);
        assertEquals(true, run((s, c) -> lifecycle.contextPhaseCompleted(context(id), (Continuation) c)));
        return ((ServiceStartGranted) run((s, c) -> lifecycle.requestServiceStart(context(id), (Continuation) c))).getLease();
    }

    @Test
    public void aShortBreakResumesWithinTheWindowAndStopsPastIt() throws Exception {
        SessionLeaseRef lease = toServiceStarting("a");
        run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c));
        event(new ConfigureShortBreak(30_000L));

        List<?> effects = event(new AppMovedToBackground(100_000L));
        assertTrue(((SetScreenshotWaiting) effects.get(0)).waiting);
        effects = event(new AppMovedToForeground(120_000L));
        ResumeShortBreak resume = (ResumeShortBreak) effects.get(1);
        assertEquals(20_000L, resume.elapsedMs);
        assertEquals(30_000L, resume.configuredDelayMs);

        // Away exactly as long as the window counts as too long.
        event(new AppMovedToBackground(200_000L));
        effects = event(new AppMovedToForeground(230_000L));
        assertFalse(((StopSessionAction) effects.get(1)).immediate);
        assertSame(EmptySessionMarker.INSTANCE, effects.get(2));

        // Without a window, going to the background asks for the stop at once.
        event(new ConfigureShortBreak(0L));
        effects = event(new AppMovedToBackground(300_000L));
        assertEquals(1, effects.size());
        assertTrue(effects.get(0) instanceof StopSessionAction);
    }

    @Test
    public void pausedTimeIsCountedOnceAndLessTheExcludedPart() throws Exception {
        SessionLeaseRef lease = toServiceStarting("a");
        run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c));
        SessionTimer timer = lifecycle.sessionTimer;
        lifecycle.getOrCreateSessionRecord("a", SystemClock.elapsedRealtime());
        assertTrue(lifecycle.isSessionActive());

        lifecycle.markPauseStart();
        long pausedAt = timer.pausedAtMs;
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000));
        lifecycle.markPauseStart();
        assertEquals(pausedAt, timer.pausedAtMs);
        ShadowSystemClock.advanceBy(Duration.ofMillis(2_500));
        lifecycle.accumulateElapsed(500L);
        assertEquals(3_000L, timer.pausedTotalMs);
        lifecycle.accumulateElapsed(0L);
        assertEquals(3_000L, timer.pausedTotalMs);
    }
}
