// Stand-in: the counter of Play services' Tasks.whenAll (no registry here serves Play services)
// under the invented name tasks.CountdownGate: opens once all pending tasks have finished; a count
// that goes below zero records an error instead.
package tasks;

public final class CountdownGate {

    public final Object lock = new Object();
    public long pendingCount;
    public boolean released;
    public Throwable error;
    private final K3.j<Void> completion = new K3.j<>();

    public CountdownGate(long pendingCount) {
        this.pendingCount = pendingCount;
    }

    /** Opens the gate: its task completes. */
    public void release() {
        synchronized (lock) {
            released = true;
        }
        completion.trySetResult(null);
    }

    public K3.i_2<Void> getTask() {
        return completion.getTask();
    }
}
