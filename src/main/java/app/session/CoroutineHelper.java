package app.session;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.SupervisorKt;

public abstract class CoroutineHelper {
    public static final P7.c_2 ioScope =
            K7.B_2.b(SupervisorKt.SupervisorJob(null).plus(P7.n_2.a));

    public static final P7.c_2 mainScope =
            K7.B_2.b(SupervisorKt.SupervisorJob(null).plus(K7.J_2.a));

    /**
     * Launches the check on mainScope and blocks for at most 1500 ms. It returns true only when
     * the latch is released in time and the result was set true. A timeout or an interrupt gives
     * false, and an interrupt also restores the thread's interrupt flag.
     */
    public static boolean waitForResult(final SessionStopper sessionStopper, final String eventName) {
        Intrinsics.checkNotNullParameter(sessionStopper, "<this>");
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean result = new AtomicBoolean(false);
        K7.B_2.o(
                mainScope,
                null,
                (scope, continuation) -> LatchedBooleanTaskKt.latchedBooleanTask(sessionStopper, eventName, result, latch, (kotlin.coroutines.Continuation) continuation),
                3);

        try {
            return latch.await(1500L, TimeUnit.MILLISECONDS) && result.get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
