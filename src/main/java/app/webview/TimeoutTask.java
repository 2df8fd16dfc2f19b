package app.webview;

import java.util.concurrent.atomic.AtomicBoolean;

import app.capture4.PixelCopyHelper;
import app.capture4.PixelCopyResult;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Ends one PixelCopy attempt that took longer than its timeout: the attempt resumes with code -2.
 * The copy itself is still pending in PixelCopy, so it is counted, and its late result (see
 * CaptureCallback) uncounts it and hands the bitmap back to the pool. kind is the caller's tag.
 */
public final class TimeoutTask implements Runnable {
    public final AtomicBoolean completed;
    public final CancellableContinuation continuation;
    public final AtomicBoolean wasPending;
    public final PixelCopyHelper helper;
    public final int kind;

    public TimeoutTask(AtomicBoolean completed, CancellableContinuation continuation, AtomicBoolean wasPending, PixelCopyHelper helper, int kind) {
        this.completed = completed;
        this.continuation = continuation;
        this.wasPending = wasPending;
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only the first of timeout, completion and cancellation to set completed acts.
        if (this.completed.compareAndSet(false, true)) {
            this.wasPending.set(true);
            this.helper.requestCount.incrementAndGet();
            if (this.continuation.isActive()) {
                this.continuation.resume(new PixelCopyResult(-2, null), (kotlin.jvm.functions.Function1) null);
            }
        }
    }
}
