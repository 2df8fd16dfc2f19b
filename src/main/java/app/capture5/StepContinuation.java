package app.capture5;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds captureAndMerge's locals across suspension: L$0..L$3, the long J$0 and the resume label.
 */
public final class StepContinuation extends ContinuationImpl {
    public OverlayCapture L$0;
    public Object L$1;
    public Object L$2;
    public List L$3;
    public long J$0;
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public StepContinuation(OverlayCapture overlayCapture, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit on label marks a resume of this frame rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resume, because the state comes from this object.
        return this.this$0.captureAndMerge(null, null, this);
    }
}
