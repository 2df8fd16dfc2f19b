// Stand-in: Tasks (forResult, forException, await) of Play services' Tasks API (no registry here
// serves Play services). The first commit never names this class under an obfuscated name, so it
// stands here under its own name beside the other K3 classes; the product's helpers
// (support.LazyFactory's forValue/forResult/forException/failedTask, app.util.CommonUtils's
// awaitTask) hand on to it.
package K3;

import android.os.Looper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class Tasks {

    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private Tasks() {
    }

    /** A task already completed with result. */
    public static <TResult> r_2<TResult> forResult(TResult result) {
        r_2<TResult> task = new r_2<>();
        task.trySetResult(result);
        return task;
    }

    /** A task already failed with e. */
    public static <TResult> r_2<TResult> forException(Exception e) {
        r_2<TResult> task = new r_2<>();
        task.trySetException(e);
        return task;
    }

    /**
     * Blocks until task completes and gives its result. A failure is thrown as an
     * ExecutionException carrying it, a cancellation as CancellationException. Waiting for an
     * incomplete task on the main thread is refused, since its listeners may need that thread.
     */
    public static <TResult> TResult await(i_2<TResult> task) throws ExecutionException, InterruptedException {
        if (task == null) {
            throw new NullPointerException("Task must not be null");
        }
        if (!task.isComplete()) {
            if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException("Must not be called on the main application thread");
            }
            final CountDownLatch latch = new CountDownLatch(1);
            task.addOnCompleteListener(DIRECT, new d_2() {
                @Override
                public void j(i_2 completed) {
                    latch.countDown();
                }
            });
            latch.await();
        }
        if (task.isSuccessful()) {
            return task.e();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.d());
    }
}
