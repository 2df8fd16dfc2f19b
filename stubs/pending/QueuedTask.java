// Stand-in: a queued step of the outside libraries the first commit bundles, under the invented
// package pending: the runnable to run.
package pending;

public final class QueuedTask {

    public final Runnable runnable;

    public QueuedTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
