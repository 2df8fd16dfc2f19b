package app.capture5;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for process; it holds only the result and the label.
 */
public final class CaptureContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public CaptureContinuation(OverlayCapture overlayCapture, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object objProcess;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        objProcess = this.this$0.process(null, null, this);
        // A value returned without suspending is boxed into Result, so the caller gets the same
        // shape as on a resumed call.
        return objProcess == CoroutineSingletons.COROUTINE_SUSPENDED ? objProcess : k7.f.boxImpl(objProcess);
    }
}
