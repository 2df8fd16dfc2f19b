package app.state;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref.ObjectRef;
import sensitive.view.SensitiveViewRegistry;
import webview.inject.WindowTarget;

/**
 * Takes the registry's snapshot for a window on the main thread and hands it to the waiting
 * caller. The result is written before the latch opens.
 */
public final class SnapshotTask implements Runnable {
    public final ObjectRef result;
    public final SensitiveViewRegistry registry;
    public final WindowTarget windowTarget;
    public final CountDownLatch latch;
    public final int kind;

    public SnapshotTask(ObjectRef result, SensitiveViewRegistry registry, WindowTarget windowTarget, CountDownLatch latch, int kind) {
        this.result = result;
        this.registry = registry;
        this.windowTarget = windowTarget;
        this.latch = latch;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            this.result.element = this.registry.buildSnapshot(this.windowTarget);
        } finally {
            this.latch.countDown();
        }
    }
}
