package app.session;

import static app.session.SessionLifecycleTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.probe.ProbeInstaller;

@RunWith(RobolectricTestRunner.class)
public class SessionStopperTest {

    @Test
    public void aSecondStopJoinsTheRunningStopAndEndsWithIt() throws Exception {
        ProbeInstaller.appContext = RuntimeEnvironment.getApplication();
        SessionLifecycle lifecycle = new SessionLifecycle(new SessionTimer());
        Mutex mutex = MutexKt.Mutex(false);
        SessionStopper stopper = new SessionStopper(RuntimeEnvironment.getApplication(), mutex, lifecycle);
        run((s, c) -> lifecycle.startSession("a", (Continuation) c));

        ExecutorService pool = Executors.newFixedThreadPool(3);
        Future<Object> first;
        Future<Object> joined;
        Future<Object> waited;
        // The stop plan's last step resets the upload state under this lock: holding it keeps the
        // first stop running.
        ReentrantLock planStep = UploadState.shared.lock;
        planStep.lock();
        try {
            first = pool.submit(() -> run((s, c) -> stopper.stopSession(null, false, "", false, null, (Continuation) c)));
            long deadline = System.currentTimeMillis() + 10_000;
            while (!(lifecycle.getState().getValue() instanceof Stopping) && System.currentTimeMillis() < deadline) {
                Thread.sleep(5);
            }
            assertTrue(lifecycle.getState().getValue() instanceof Stopping);
            joined = pool.submit(() -> run((s, c) -> stopper.stopSession(null, false, "crash", false, null, (Continuation) c)));
            waited = pool.submit(() -> run((s, c) -> stopper.completeStop("a", (Continuation) c)));
            Thread.sleep(300);
            assertFalse(first.isDone() || joined.isDone() || waited.isDone());
        } finally {
            planStep.unlock();
        }
        assertEquals(true, first.get(10, TimeUnit.SECONDS));
        assertEquals(true, joined.get(10, TimeUnit.SECONDS));
        assertEquals(true, waited.get(10, TimeUnit.SECONDS));
        assertSame(StoppedState.INSTANCE, lifecycle.getState().getValue());
        // Once settled there is nothing to stop or join.
        assertEquals(false, run((s, c) -> stopper.stopSession(null, false, "", false, null, (Continuation) c)));
        assertEquals(true, run((s, c) -> stopper.completeStop("a", (Continuation) c)));
        pool.shutdown();
    }
}
