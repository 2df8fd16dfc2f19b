package app.capture5;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.IntRef;

/**
 * Keeps the retry counter and the start time as IntRefs across suspension in measureWindowSize.
 */
public final class MeasureContinuation extends ContinuationImpl {
    public IntRef retries;
    public IntRef startedAtMs;
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public MeasureContinuation(OverlayCapture overlayCapture, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object objMeasureWindowSize;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        objMeasureWindowSize = this.this$0.measureWindowSize(null, null, this);
        // Unlike the other resume frames, the value is returned without a Result wrapper.
        return objMeasureWindowSize;
    }
}
