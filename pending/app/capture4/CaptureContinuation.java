/*
 * Holds the suspended state of CapturePipeline.withDeadline: on resumption it stores the delivered
 * value in result, sets the sign bit of label, and re-enters withDeadline with itself as the
 * continuation.
 */
package app.capture4;

import app.capture2.CapturePipeline;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptureContinuation extends ContinuationImpl {
    public final CapturePipeline owner;
    public Object result;
    public int label;

    public CaptureContinuation(CapturePipeline capturePipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = capturePipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CapturePipeline.withDeadline(this.owner, null, this);
    }
}
