/*
 * Handles the completion of one pixel copy for a suspended capture. It first cancels the pending
 * timeout task. It then uses the completed flag to decide whether this callback or an earlier
 * cancellation or timeout owns the outcome. Only the first to claim it may resume the coroutine,
 * and on every other path the bitmap goes back to the pool.
 */
package app.capture4;

import android.graphics.Bitmap;

import java.util.concurrent.atomic.AtomicBoolean;

import dispatch.DispatchLambda;
import app.webview.BitmapPool;
import app.webview.TimeoutTask;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CaptureCallback extends Lambda<Unit> implements Function1<PixelCopyResult, Unit> {

    public final Runnable timeoutTask;
    public final PixelCopyHelper holder;
    public final AtomicBoolean completed;
    public final CancellableContinuation session;
    public final Bitmap bitmap;
    public final AtomicBoolean wasPending;

    public CaptureCallback(TimeoutTask timeoutTask, PixelCopyHelper holder, AtomicBoolean completed, CancellableContinuation cancellableContinuation, Bitmap bitmap, AtomicBoolean wasPending) {
        super(1);
        this.timeoutTask = timeoutTask;
        this.holder = holder;
        this.completed = completed;
        this.session = cancellableContinuation;
        this.bitmap = bitmap;
        this.wasPending = wasPending;
    }

    @Override
    public final Unit invoke(PixelCopyResult pixelCopyResult) {
        PixelCopyResult result = pixelCopyResult;
        PixelCopyHelper pixelCopyHelper = this.holder;
        BitmapPool bitmapPool = pixelCopyHelper.bitmapPool;
        Intrinsics.checkNotNullParameter(result, "result");
        Runnable runnable = this.timeoutTask;
        if (runnable != null) {
            this.holder.handler.removeCallbacks(runnable);
        }
        // Only the first caller to flip completed may resume; if the continuation is no longer
        // active, nobody will receive the bitmap, so it is released here.
        if (this.completed.compareAndSet(false, true)) {
            CancellableContinuation cancellableContinuation = this.session;
            if (cancellableContinuation.isActive()) {
                PixelCopyHelper holder = this.holder;
                Bitmap bitmap = this.bitmap;
                cancellableContinuation.resume(result, new DispatchLambda(5, holder, bitmap));
            } else {
                bitmapPool.release(this.bitmap);
            }
        } else {
            // Reached when completed was already set elsewhere; wasPending, if that party set it,
            // is cleared exactly once, so requestCount drops by one for this late callback.
            if (this.wasPending.compareAndSet(true, false)) {
                this.holder.requestCount.decrementAndGet();
            }
            bitmapPool.release(this.bitmap);
        }
        return Unit.INSTANCE;
    }
}
