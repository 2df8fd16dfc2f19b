/*
 * Runs a background thread that checks whether the main thread is responsive. Whenever tickCount
 * is zero it posts tickRunnable to the main looper; it then adds the interval to tickCount and
 * sleeps. If tickCount is still nonzero after the sleep, it treats the main thread as blocked and
 * captures the main thread's name, state and stack into the static lastStack pair, once until
 * reported is cleared. Once elapsedMs exceeds timeoutMs and no debugger is attached, it passes
 * lastStack and elapsedMs to the listener and resets elapsedMs. The loop runs until the thread is
 * interrupted or running is cleared.
 */
package app.session;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import app.capture.DispatchRunnable;
import app.logging.AnrEventHandler;
import com.uxcam.screenaction.log.Verbose;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONArray;

public final class AnrWatchdog extends Thread {
    // Last captured main-thread dump and the last line of its stack.
    public static Pair lastStack = null;
    /**
     * Listener used until another AnrListener is assigned to the listener field.
     */
    public static final SessionUtils DEFAULT_LISTENER = new SessionUtils(0);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final int intervalMs;
    public final int timeoutMs;
    public AnrListener listener = DEFAULT_LISTENER;
    /**
     * Volatile so that writes made on other threads are seen by the watchdog loop; a value of zero
     * makes the next pass post a fresh tick.
     */
    public volatile long tickCount = 0;
    /**
     * Set once a dump has been captured, or a timeout was seen under a debugger, so no further
     * capture happens until something clears it.
     */
    public volatile boolean reported = false;
    public long lastTickTimeMs = 0;
    public long elapsedMs = 0;
    // Background task scheduled on the main thread by the watchdog thread.
    public final DispatchRunnable tickRunnable = new DispatchRunnable(14, this);
    public boolean running = true;


    public AnrWatchdog(int intervalMs, int timeoutMs) {
        this.intervalMs = intervalMs;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public final void run() {
        setName("|ANR-Ticker|");
        long currentIntervalMs = intervalMs;

        // Example with intervalMs 500: the first pass sees tickCount 0, posts the tick and raises
        // tickCount to 500; if it is still nonzero after the 500 ms sleep, the dump is taken.
        // Later passes keep adding 500 without reposting until tickCount is back to zero.
        while (!isInterrupted() && running) {
            boolean shouldPostTick = (tickCount == 0);
            tickCount += currentIntervalMs;

            if (shouldPostTick) {
                lastTickTimeMs = System.currentTimeMillis();
                mainHandler.post(tickRunnable);
            }
            try {
                Thread.sleep(currentIntervalMs);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread at once, skipping the capture and
                // timeout checks.
                return;
            }
            if ( tickCount != 0 && !reported) {
                reported = true;

                // Each getter samples the main thread separately, so name, state and stack can
                // come from slightly different moments.
                Thread mainThread = Looper.getMainLooper().getThread();
                Intrinsics.checkNotNullParameter(mainThread, "thread");
                String name = mainThread.getName();
                Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                Thread.State state = mainThread.getState();
                Intrinsics.checkNotNullExpressionValue(state, "getState(...)");
                StackTraceElement[] stackTrace = mainThread.getStackTrace();
                Intrinsics.checkNotNullExpressionValue(stackTrace, "getStackTrace(...)");
                ArrayList stackLines = AppLifecycleEvent.getStackTraceStrings(stackTrace);

                ThreadEvidence anrThread = new ThreadEvidence(name,
                        state, stackLines
                       );

                JSONArray mainThreadInfo = new JSONArray().put(Sdk.threadToJSONObject(anrThread));

                // An empty stack makes firstOrNull return null, which is replaced by an empty
                // string so the pair never holds a null line.
                String methodNameInStack = (String) CollectionsKt.firstOrNull(stackLines);
                if (methodNameInStack == null) {
                    methodNameInStack = "";
                }
                // Static, so the latest capture is shared by every watchdog instance and outlives
                // this thread.
                lastStack = new Pair(mainThreadInfo,methodNameInStack);
                Verbose.debugD(new AnrEventHandler(18), Verbose.LogTag.DEFAULT);
            }

            if (timeoutMs < elapsedMs) {
                // With a debugger attached or awaited, the listener is not called and elapsedMs is
                // not reset; only reported is set.
                if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                    Verbose.debugD(new AnrEventHandler(19), Verbose.LogTag.DEFAULT);
                    // lastStack can still be null here if no dump has been captured yet in this
                    // process.
                    listener.onTick(lastStack, elapsedMs);
                    reported = true; // no new capture until the next block
                    elapsedMs = 0;
                    currentIntervalMs = intervalMs;
                } else {
                    reported = true;
                }
            }
        }
    }

}
