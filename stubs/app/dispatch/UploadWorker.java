// Stand-in: the datatransport SDK's uploader (no registry here serves it) under the invented name
// app.dispatch.UploadWorker: it keeps what it is made with and sends nothing.
package app.dispatch;

import android.content.Context;

import java.util.concurrent.Executor;

import app.webview.FileAccess;
import app.webview.ViewInspector;
import callbacks.TaskCallbacks;
import platform.FileSystem;
import tasks.NetworkChecker;
import tasks.TaskRegistry;

public final class UploadWorker {
    public final Context context;
    public final FileSystem eventStore;
    public final TaskRegistry scheduler;
    public final EventDispatcher backends;
    public final Executor executor;
    public final TaskCallbacks guard;
    public final FileAccess clock;
    public final ViewInspector uptimeClock;
    public final NetworkChecker healthMetrics;

    public UploadWorker(Context context, FileSystem eventStore, TaskRegistry scheduler, EventDispatcher backends, Executor executor, TaskCallbacks guard, FileAccess clock, ViewInspector uptimeClock, NetworkChecker healthMetrics) {
        this.context = context;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.backends = backends;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.healthMetrics = healthMetrics;
    }
}
