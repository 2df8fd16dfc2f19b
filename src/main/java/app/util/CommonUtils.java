package app.util;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * Small helpers of the push registration: hand-offs and file removal that must never throw into
 * the caller, and the blocking wait for a Play services task (handed on to the K3.Tasks stand-in).
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Runs task on executor. A task refused because the executor is already shut down (the
     * registration was closed) is dropped.
     */
    public static void submitSafely(Runnable task, ExecutorService executor) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException ignored) {
        }
    }

    /**
     * Deletes file; a refused delete is swallowed. owner is the caller's configuration, passed
     * along by every caller and not needed here. Returns whether the file is gone.
     */
    public static boolean deleteFileSafely(File file, Object owner) {
        try {
            return file.delete() || !file.exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Tasks.await(task): blocks until task completes and gives its result; a failure is thrown as
     * an ExecutionException carrying it.
     */
    @SuppressWarnings("unchecked")
    public static Object awaitTask(K3.i_2 task) throws ExecutionException, InterruptedException {
        return K3.Tasks.await(task);
    }
}
