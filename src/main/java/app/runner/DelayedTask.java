package app.runner;

import app.webview.ContextHolder;

import java.util.concurrent.atomic.AtomicBoolean;

import uxcam.playback.OcclusionManager;

/**
 * The main-thread fallback that OcclusionManager posts one second after a lock release. The flag
 * is shared with the GuardedTask posted on the lock thread, which clears it when it runs: while it
 * is still set the lock thread has not got to the release, so the lock is released here. Kind 4
 * releases through the static refresh, kind 6 through the instance refresh.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final AtomicBoolean pending;

    public DelayedTask(int kind, Object owner, AtomicBoolean pending) {
        this.kind = kind;
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public final void run() {
        OcclusionManager manager = (OcclusionManager) owner;
        if (!pending.get()) {
            return;
        }
        switch (kind) {
            case 4:
                ContextHolder.refreshStatic((ContextHolder) manager.host, false, false);
                return;
            default:
                ((ContextHolder) manager.host).refreshInstance(false, false);
                return;
        }
    }
}
