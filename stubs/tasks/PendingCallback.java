// Stand-in: the posted fragment check of a fragment lifecycle observer that the first commit
// bundles (an AAR no registry here puts on a class path) under the invented name
// tasks.PendingCallback: the handler object it reports to, the fragment it checks (null until
// set) and whether it is still waiting to run.
package tasks;

public final class PendingCallback {

    public final Object handler;
    public Object fragment;
    public volatile boolean running;

    public PendingCallback(Object handler) {
        this.handler = handler;
    }
}
