package app.session;

import collections.BitmapList;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ManagedSession implements BootstrapState {
    public SessionAttachment attachment;
    public SessionTask task;
    public final long running;
    public final long priority;
    public final WeakReference state;
    public final BitmapList element;
    public ScreenTagDecision stateMachine;
    public boolean valid;
    public final BitmapList queued;
    public boolean active;

    /**
     * Only queued is null-checked. state is a WeakReference, so its referent can be cleared and
     * get() can return null. active always starts true, whatever the arguments.
     */
    public ManagedSession(long j, long j2, WeakReference weakReference, BitmapList bitmapList, ScreenTagDecision screenTagDecision, boolean z, BitmapList queued) {
        Intrinsics.checkNotNullParameter(queued, "queued");
        this.running = j;
        this.priority = j2;
        this.state = weakReference;
        this.element = bitmapList;
        this.stateMachine = screenTagDecision;
        this.valid = z;
        this.queued = queued;
        this.active = true;
    }
}
