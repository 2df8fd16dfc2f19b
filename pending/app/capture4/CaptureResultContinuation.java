/*
 * Holds the resume state for a suspended CapturePipeline.runCapture call: on resume it stores the
 * incoming value in result and calls runCapture again, passing itself as the continuation.
 */
package app.capture4;

import app.capture2.CapturePipeline;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result;

public final class CaptureResultContinuation extends ContinuationImpl {
    public final CapturePipeline owner;
    public Object result;
    public int label;

    public CaptureResultContinuation(CapturePipeline capturePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = capturePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set with OR, so the lower bits of label are left unchanged; runCapture
        // is called only afterwards, so it sees the flag on this continuation.
        this.label |= Integer.MIN_VALUE;
        Object runCapture = this.owner.runCapture(null, this);
        // The suspended marker is passed through unchanged. Any other value is wrapped in a Result
        // before returning.
        return runCapture == CoroutineSingletons.COROUTINE_SUSPENDED ? runCapture : k7.f.boxImpl(runCapture);
    }
}
