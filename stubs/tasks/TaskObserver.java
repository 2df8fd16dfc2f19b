// Stand-in: the task source Play services' API manager fails when its client disconnects
// (GoogleApiManager's TaskCompletionSource) under the invented name tasks.TaskObserver.
package tasks;

public final class TaskObserver {
    public final K3.j source = new K3.j();

    public void deliver(Exception e) {
        source.c(e);
    }
}
