// Stand-in: okhttp's TaskRunner (okhttp3.internal.concurrent) under the obfuscated name f8.d_2, as
// the first commit's task-runner loop (DispatchRunnable kind 24) reaches it; okhttp 4.12 on the
// class path keeps its runTask and executor private, so it can't stand here. It runs scheduled
// tasks (f8.a_2) on the threads of its backend's executor (a.x). c() is awaitTaskToRun: under the
// runner's lock it waits for the earliest task to fall due and takes it, or answers null when none
// is left (the loop then ends). a(runner, task) is runTask: runs it once, on a thread named after
// it, and schedules it again when it asks to. i is the logger. The loop itself is the runnable
// that the creator sets; schedule starts it on the executor when it isn't running.
package f8;

import java.util.ArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public final class d_2 {
    /** logger */
    public static final Logger i = Logger.getLogger(d_2.class.getName());

    /** backend */
    public final Backend a;
    /** the loop that takes and runs tasks (c() and a()), started on the backend */
    public Runnable runnable;

    private final ArrayList<a_2> scheduled = new ArrayList<>();
    private boolean running;

    public d_2(Backend backend) {
        this.a = backend;
    }

    /** awaitTaskToRun; the caller holds this runner's lock. */
    public a_2 c() {
        while (true) {
            if (scheduled.isEmpty()) {
                running = false;
                return null;
            }
            a_2 first = scheduled.get(0);
            for (a_2 task : scheduled) {
                if (task.nextExecuteNanoTime < first.nextExecuteNanoTime) {
                    first = task;
                }
            }
            long waitNanos = first.nextExecuteNanoTime - System.nanoTime();
            if (waitNanos <= 0L) {
                scheduled.remove(first);
                return first;
            }
            try {
                wait(waitNanos / 1000000L, (int) (waitNanos % 1000000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                running = false;
                return null;
            }
        }
    }

    /** runTask */
    public static void a(d_2 runner, a_2 task) {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(task.a);
        long delayNanos;
        try {
            delayNanos = task.runOnce();
        } finally {
            thread.setName(oldName);
        }
        if (delayNanos != -1L) {
            runner.schedule(task, delayNanos);
        }
    }

    synchronized void schedule(a_2 task, long delayNanos) {
        task.nextExecuteNanoTime = System.nanoTime() + delayNanos;
        if (!scheduled.contains(task)) {
            scheduled.add(task);
        }
        if (!running && runnable != null) {
            running = true;
            a.x.execute(runnable);
        } else {
            notifyAll();
        }
    }

    /** The threads tasks run on. */
    public static final class Backend {
        /** executor */
        public final ThreadPoolExecutor x;

        public Backend(ThreadFactory threadFactory) {
            this.x = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
        }
    }
}
