package app.session;

import collections.BitmapList;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ManagedSession implements TrackingMarker {
    public PreparedTag worker;
    public PendingSubmission scheduler;
    public final long startTime;
    public final long deadline;
    public final WeakReference ownerRef;
    public final BitmapList input;
    public ScreenTagDecision state;
    public boolean valid;
    public final BitmapList queued;
    public boolean cancelled;

    /**
     * Only queued is null-checked. ownerRef is a WeakReference, so its referent can be cleared and
     * get() can return null. valid always starts true, whatever the arguments.
     */
    public ManagedSession(long j, long j2, WeakReference weakReference, BitmapList bitmapList, ScreenTagDecision screenTagDecision, boolean z, BitmapList queued) {
        Intrinsics.checkNotNullParameter(queued, "queued");
        this.startTime = j;
        this.deadline = j2;
        this.ownerRef = weakReference;
        this.input = bitmapList;
        this.state = screenTagDecision;
        this.cancelled = z;
        this.queued = queued;
        this.valid = true;
    }
}
