/*
 * Keeps the locals of PixelCopyHelper.captureWithRetries, such as the rect, bitmap, attempt
 * counters, policy and source, alive across suspension points. On resume it records the result,
 * sets the sign bit of label and re-enters captureWithRetries, passing null and zero for every
 * argument except itself.
 */
package app.capture4;

import android.graphics.Bitmap;
import android.graphics.Rect;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureStateContinuation extends ContinuationImpl {
    public final PixelCopyHelper owner;
    public Rect rect;
    public Bitmap bitmap;
    public int maxAttempts;
    public int retries;
    public int attempt;
    public PixelCopyHelper holder;
    public ActivityTracker policyState;
    public PixelCopyPolicy source;
    public Object result;
    public int label;

    public CaptureStateContinuation(PixelCopyHelper pixelCopyHelper, ContinuationImpl continuation) {
        super(continuation);
        this.owner = pixelCopyHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.captureWithRetries(null, 0, 0, null, null, this);
    }
}
