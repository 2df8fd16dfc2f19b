// Stand-in for androidx.work's ListenableWorker (an AAR no registry here puts on a class path).
package androidx.work;

import android.content.Context;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.UUID;

/**
 * A unit of work that WorkManager builds from its class (a constructor taking Context and
 * WorkerParameters) and starts on a background thread. startWork answers with a future of the
 * Result; stop() is WorkManager's call when the work is cancelled or replaced.
 */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        if (appContext == null) {
            throw new IllegalArgumentException("Application Context is null");
        }
        if (workerParams == null) {
            throw new IllegalArgumentException("WorkerParameters is null");
        }
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final UUID getId() {
        return workerParams.getId();
    }

    public final Data getInputData() {
        return workerParams.getInputData();
    }

    public final int getRunAttemptCount() {
        return workerParams.getRunAttemptCount();
    }

    public abstract ListenableFuture<Result> startWork();

    public final boolean isStopped() {
        return stopped;
    }

    /** Called once when WorkManager stops this worker before it finished. */
    public void onStopped() {
    }

    // WorkManager's side of stopping: marks the worker and lets it react.
    final void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        onStopped();
    }

    /** The outcome of a worker's run. */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success(Data.EMPTY);
        }

        public static Result success(Data outputData) {
            return new Success(outputData);
        }

        public static Result failure() {
            return new Failure(Data.EMPTY);
        }

        public abstract Data getOutputData();

        public static final class Success extends Result {
            private final Data outputData;

            Success(Data outputData) {
                this.outputData = outputData;
            }

            @Override
            public Data getOutputData() {
                return outputData;
            }

            @Override
            public String toString() {
                return "Success {mOutputData=" + outputData + '}';
            }
        }

        public static final class Failure extends Result {
            private final Data outputData;

            Failure(Data outputData) {
                this.outputData = outputData;
            }

            @Override
            public Data getOutputData() {
                return outputData;
            }

            @Override
            public String toString() {
                return "Failure {mOutputData=" + outputData + '}';
            }
        }
    }
}
