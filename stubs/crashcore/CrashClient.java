// Stand-in: CrashlyticsCore of Firebase Crashlytics (no registry here serves Firebase) under the
// invented package crashcore: keeps the custom and internal keys, the log lines and the recorded
// errors on the device and sends nothing. Work is submitted to its worker, one task at a time.
package crashcore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CrashClient {

    /** when the client started, in wall-clock milliseconds */
    public final long startTime = System.currentTimeMillis();
    public final Dispatcher dispatcher = new Dispatcher();
    public final Map<String, String> customKeys = new ConcurrentHashMap<>();
    public final Map<String, String> internalKeys = new ConcurrentHashMap<>();
    public final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    public final List<Throwable> errors = Collections.synchronizedList(new ArrayList<Throwable>());

    /** CrashlyticsWorkers: where the client's work runs. */
    public static final class Dispatcher {
        public final Worker worker = new Worker();
    }

    /** CrashlyticsWorker: runs submitted work in order on one background thread. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public void submit(Runnable task) {
            executor.execute(task);
        }

        /** The same as submit; the task carries its own timestamp. */
        public void submitTimed(Runnable task) {
            executor.execute(task);
        }
    }
}
