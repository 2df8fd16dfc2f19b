package app.session;

import android.app.Activity;

import java.util.concurrent.Callable;

/**
 * Work posted to the main thread. Kind 0 reads the activity's window roots
 * (SessionCoordinator.collectRootViews), which must happen there.
 */
public final class RootsTask implements Callable<Object> {
    public final int kind;
    public final SessionCoordinator coordinator;
    public final Activity activity;

    public RootsTask(int kind, SessionCoordinator coordinator, Activity activity) {
        this.kind = kind;
        this.coordinator = coordinator;
        this.activity = activity;
    }

    @Override
    public Object call() {
        return coordinator.collectRootViews(activity);
    }
}
