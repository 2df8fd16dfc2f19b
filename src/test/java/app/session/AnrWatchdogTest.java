package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnrWatchdogTest {

    @Test
    public void aMainThreadBlockedPastTheTimeoutIsReportedAndAQuickOneIsNot() throws Exception {
        BlockingQueue<Long> reports = new ArrayBlockingQueue<>(4);
        BlockingQueue<Object> stacks = new ArrayBlockingQueue<>(4);
        AnrWatchdog watchdog = new AnrWatchdog(50, 300);
        watchdog.listener = (mainAnr, elapsedMs) -> {
            stacks.add(mainAnr.first);
            reports.add(elapsedMs);
        };
        watchdog.start();
        try {
            // The main looper runs its ticks promptly: nothing is reported.
            long until = System.currentTimeMillis() + 600;
            while (System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertNull(reports.poll(200, TimeUnit.MILLISECONDS));

            // The main thread (this test thread) is blocked for 700 ms, then runs its queue again.
            Thread.sleep(700);
            shadowOf(Looper.getMainLooper()).idle();
            Long elapsed = reports.poll(2, TimeUnit.SECONDS);
            assertTrue(String.valueOf(elapsed), elapsed != null && elapsed > 300);
            assertEquals(1, ((JSONArray) stacks.poll()).length());
        } finally {
            watchdog.running = false;
            watchdog.interrupt();
        }
    }
}
