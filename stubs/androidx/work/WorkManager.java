// Stand-in for androidx.work's WorkManager (an AAR no registry here puts on a class path).
package androidx.work;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The process-wide work manager. Unique work runs here for real: each enqueued request waits its
 * initial delay on a scheduled executor, then its worker class is built with the application
 * context and the request's input data, and started on a background thread; the result it
 * answers is kept per unique name. Constraints and backoff are kept on the request but not
 * enforced (there is no constraints engine or retry here).
 */
public final class WorkManager {
    private static final Object LOCK = new Object();
    private static WorkManager instance;

    private final Context appContext;
    private final ScheduledThreadPoolExecutor executor;
    private final Map<String, UniqueWork> uniqueWork = new HashMap<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
        AtomicInteger threads = new AtomicInteger();
        this.executor = new ScheduledThreadPoolExecutor(2, runnable -> {
            Thread thread = new Thread(runnable, "WorkManager-" + threads.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
        this.executor.setRemoveOnCancelPolicy(true);
    }

    /** The process's work manager, set up on first use with the application context. */
    public static WorkManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context appContext = context.getApplicationContext();
                instance = new WorkManager(appContext != null ? appContext : context);
            }
            return instance;
        }
    }

    /**
     * Enqueues request under uniqueWorkName. With unfinished work already under the name, REPLACE
     * cancels it (stopping its worker if it runs) and enqueues request; KEEP keeps it and drops
     * request.
     */
    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (uniqueWork) {
            UniqueWork existing = uniqueWork.get(uniqueWorkName);
            if (existing != null && !existing.isFinished()) {
                if (policy == ExistingWorkPolicy.KEEP) {
                    return;
                }
                existing.cancel();
            }
            UniqueWork work = new UniqueWork(request);
            uniqueWork.put(uniqueWorkName, work);
            work.schedule();
        }
    }

    /**
     * The result of the last work enqueued under uniqueWorkName once its worker has finished, or
     * null while it waits or runs, after it was cancelled, or when nothing was enqueued under
     * that name.
     */
    public ListenableWorker.Result getUniqueWorkResult(String uniqueWorkName) {
        UniqueWork work;
        synchronized (uniqueWork) {
            work = uniqueWork.get(uniqueWorkName);
        }
        return work == null ? null : work.result;
    }

    /**
     * Waits up to timeout for the work last enqueued under uniqueWorkName to end, and answers its
     * result; null when it was cancelled, did not end in time, or nothing was enqueued under that
     * name. A worker that threw ends with Result.failure().
     */
    public ListenableWorker.Result awaitUniqueWork(String uniqueWorkName, long timeout, TimeUnit unit)
            throws InterruptedException {
        UniqueWork work;
        synchronized (uniqueWork) {
            work = uniqueWork.get(uniqueWorkName);
        }
        if (work == null || !work.done.await(timeout, unit)) {
            return null;
        }
        return work.result;
    }

    /** One enqueued request under a unique name, from waiting to its end. */
    private final class UniqueWork {
        final OneTimeWorkRequest request;
        final CountDownLatch done = new CountDownLatch(1);
        volatile ListenableWorker.Result result;
        private ScheduledFuture<?> scheduled;
        private ListenableWorker worker;
        private boolean finished;

        UniqueWork(OneTimeWorkRequest request) {
            this.request = request;
        }

        synchronized boolean isFinished() {
            return finished;
        }

        synchronized void schedule() {
            scheduled = executor.schedule(this::run, Math.max(0L, request.initialDelayMillis), TimeUnit.MILLISECONDS);
        }

        synchronized void cancel() {
            if (finished) {
                return;
            }
            if (scheduled != null) {
                scheduled.cancel(false);
            }
            if (worker != null) {
                worker.stop();
            }
            finish(null);
        }

        private void run() {
            ListenableWorker started;
            synchronized (this) {
                if (finished) {
                    return;
                }
                try {
                    WorkerParameters params = new WorkerParameters(request.getId(), request.inputData, request.tags, 0);
                    Constructor<? extends ListenableWorker> constructor =
                            request.workerClass.getConstructor(Context.class, WorkerParameters.class);
                    worker = constructor.newInstance(appContext, params);
                } catch (Throwable t) {
                    // A worker that can't be built fails its work, as WorkManager does.
                    finish(ListenableWorker.Result.failure());
                    return;
                }
                started = worker;
            }
            ListenableFuture<ListenableWorker.Result> future;
            try {
                future = started.startWork();
            } catch (Throwable t) {
                finishFromWorker(ListenableWorker.Result.failure());
                return;
            }
            future.addListener(() -> {
                ListenableWorker.Result outcome;
                if (future.isCancelled()) {
                    outcome = null;
                } else {
                    try {
                        outcome = future.get();
                        if (outcome == null) {
                            outcome = ListenableWorker.Result.failure();
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        outcome = ListenableWorker.Result.failure();
                    }
                }
                finishFromWorker(outcome);
            }, MoreExecutors.directExecutor());
        }

        private synchronized void finishFromWorker(ListenableWorker.Result outcome) {
            if (!finished) {
                finish(outcome);
            }
        }

        // Called with this locked.
        private void finish(ListenableWorker.Result outcome) {
            finished = true;
            result = outcome;
            done.countDown();
        }
    }
}
