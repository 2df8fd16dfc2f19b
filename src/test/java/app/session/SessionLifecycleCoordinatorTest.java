package app.session;

import static app.session.SessionLifecycleTest.context;
import static app.session.SessionLifecycleTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import config.SdkConfig;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.MutexKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class SessionLifecycleCoordinatorTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void theAppLeavingWithinTheShortBreakPausesTheSessionAndComingBackResumesIt() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        SessionStopper stopper = new SessionStopper(RuntimeEnvironment.getApplication(), MutexKt.Mutex(false), lifecycle);
        SessionLifecycleCoordinator coordinator = new SessionLifecycleCoordinator(new SessionState3(), lifecycle,
                () -> stopper, (trigger, force, c) -> SessionStartOutcome.CONSUMED);
        // As the app's start wires it: the tracker hands its changes to the coordinator and
        // registers for the application's activity callbacks.
        ProcessVisibilityTracker tracker = new ProcessVisibilityTracker(RuntimeEnvironment::getApplication);
        tracker.visibilityListener.set(coordinator);
        tracker.registerProcessObserver();
        // No activity yet: the process starts in the background.
        await(() -> lifecycle.getOutputObserver().getValue().getUsageWindow().backgroundStopped);

        run((s, c) -> lifecycle.startSession("a", (Continuation) c));
        run((s, c) -> lifecycle.verificationCompleted(context("a"), (Continuation) c));
        run((s, c) -> lifecycle.contextPhaseCompleted(context("a"), (Continuation) c));
        SessionLeaseRef lease = ((ServiceStartGranted) run((s, c) -> lifecycle.requestServiceStart(context("a"), (Continuation) c))).getLease();
        run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c));
        run((s, c) -> lifecycle.handleAppEvent(new ConfigureShortBreak(30_000L), (Continuation) c));
        SessionTimer timer = lifecycle.sessionTimer;
        lifecycle.getOrCreateSessionRecord("a", SystemClock.elapsedRealtime());

        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(ProcessVisibility.FOREGROUND, tracker.processVisibility.getValue());
        activity.pause().stop();
        // Background is declared only after the 700 ms grace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ProcessVisibility.FOREGROUND, tracker.processVisibility.getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(ProcessVisibility.BACKGROUND, tracker.processVisibility.getValue());
        await(() -> SdkConfig.instance.shortBreak.enabled);
        assertTrue(lifecycle.getOutputObserver().getValue().getUsageWindow().backgroundAtMs > 0L);
        await(() -> timer.pausedAtMs > 0L);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        activity.restart();
        await(() -> !SdkConfig.instance.shortBreak.enabled);
        // The pause is consumed: the session clock runs again.
        await(() -> timer.pausedAtMs == 0L);
        await(() -> lifecycle.getOutputObserver().getValue().getUsageWindow().backgroundAtMs == 0L);
        assertTrue(lifecycle.getState().getValue() instanceof ActivityScreen);
        assertFalse(lifecycle.getOutputObserver().getValue().getUsageWindow().backgroundStopped);
    }

    @Test
    public void aStartAskedForInTheBackgroundWaitsForTheForegroundAndOneDuringAStartIsRejected() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionComponents core = Sdk.getCore();
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        List<SessionTrigger> started = new CopyOnWriteArrayList<>();
        CompletableFuture<Void> release = new CompletableFuture<>();
        SessionLifecycleCoordinator coordinator = new SessionLifecycleCoordinator(new SessionState3(), lifecycle,
                () -> null, (trigger, force, c) -> {
                    started.add((SessionTrigger) trigger);
                    release.completeOnTimeout(null, 10, TimeUnit.SECONDS).join();
                    return SessionStartOutcome.CONSUMED;
                });
        core.visibilityListener = coordinator;
        TouchDelegateLambda startHandler = new TouchDelegateLambda(0, core);

        coordinator.enqueueVisibility(ProcessVisibility.BACKGROUND, 1_000L);
        startHandler.invoke(DisabledState.instance, false);
        Thread.sleep(300);
        assertTrue(started.isEmpty());
        coordinator.enqueueVisibility(ProcessVisibility.FOREGROUND, 2_000L);
        await(() -> started.size() == 1);

        // While that start runs, another is refused, not kept for later.
        startHandler.invoke(DisabledState.instance, false);
        Thread.sleep(300);
        release.complete(null);
        Thread.sleep(300);
        assertEquals(1, started.size());
    }

    @Test
    public void comingBackPastTheShortBreakStopsTheSessionAndStartsANewOne() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        SessionStopper stopper = new SessionStopper(RuntimeEnvironment.getApplication(), MutexKt.Mutex(false), lifecycle);
        List<SessionTrigger> started = new CopyOnWriteArrayList<>();
        SessionLifecycleCoordinator coordinator = new SessionLifecycleCoordinator(new SessionState3(), lifecycle,
                () -> stopper, (trigger, force, c) -> {
                    started.add((SessionTrigger) trigger);
                    return SessionStartOutcome.CONSUMED;
                });
        run((s, c) -> lifecycle.startSession("a", (Continuation) c));
        run((s, c) -> lifecycle.verificationCompleted(context("a"), (Continuation) c));
        run((s, c) -> lifecycle.contextPhaseCompleted(context("a"), (Continuation) c));
        SessionLeaseRef lease = ((ServiceStartGranted) run((s, c) -> lifecycle.requestServiceStart(context("a"), (Continuation) c))).getLease();
        run((s, c) -> lifecycle.ackServiceStarted(lease, (Continuation) c));
        run((s, c) -> lifecycle.handleAppEvent(new ConfigureShortBreak(30_000L), (Continuation) c));

        CountDownLatch videoWait = new CountDownLatch(1);
        Sdk.getCore().getTracker().readyLatch = videoWait;

        coordinator.enqueueVisibility(ProcessVisibility.FOREGROUND, 1_000L);
        coordinator.enqueueVisibility(ProcessVisibility.BACKGROUND, 2_000L);
        coordinator.enqueueVisibility(ProcessVisibility.FOREGROUND, 42_000L);
        await(() -> started.size() == 1);
        assertSame(DisabledState.instance, started.get(0));
        assertSame(StoppedState.INSTANCE, lifecycle.getState().getValue());
        // The stop plan ended the recording service.
        assertEquals(0L, videoWait.getCount());
    }
}
