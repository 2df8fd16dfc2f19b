package app.capture5;


import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume frame for LegacyViewRenderer.process, of the same shape as CaptureContinuation.
 */
public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LegacyViewRenderer this$0;

    public ResultContinuation(LegacyViewRenderer legacyViewRenderer, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = legacyViewRenderer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object objProcess;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        objProcess = this.this$0.process(null, null, this);
        // A value returned without suspending is wrapped in Result; the COROUTINE_SUSPENDED marker
        // is passed through as is.
        return objProcess == CoroutineSingletons.COROUTINE_SUSPENDED ? objProcess : k7.f.boxImpl(objProcess);
    }
}
