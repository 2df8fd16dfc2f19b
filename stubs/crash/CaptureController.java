// Stand-in: Firebase Crashlytics' core (CrashlyticsCore and its controller) under the invented
// name crash.CaptureController, as far as the bundled Crashlytics Flutter plugin reaches it. The
// crash backend can't be had here: the user id and the log lines are kept on the device, in
// memory, and sent nowhere. Work runs on one background worker.
package crash;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CaptureController {

    /** The worker that Crashlytics' steps run on, one after another. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public Future<?> submit(Runnable task) {
            return executor.submit(task);
        }

        public Future<?> submitTask(Runnable task) {
            return executor.submit(task);
        }
    }

    /** The workers by purpose. */
    public static final class Workers {
        public final Worker common = new Worker();
    }

    public final long startTime = System.currentTimeMillis();
    public final Workers workers = new Workers();
    public final List<String> logLines = new ArrayList<>();
    public volatile String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Keeps a log line with the milliseconds since start it was written at. */
    public synchronized void writeToLog(long elapsedMillis, String message) {
        logLines.add(elapsedMillis + " " + message);
    }
}
