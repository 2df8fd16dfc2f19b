package app.session;

/**
 * Suspend state for SessionLifecycle.cancelCompleted2. Its locals are kept in the L$ fields, and
 * label records the resume point.
 */
public final class StopCaptureContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SessionLifecycle L$0;
    public String L$1;
    public kotlinx.coroutines.sync.MutexImpl L$2;
    public Object result;
    public int label;
    public final SessionLifecycle this$0;

    public StopCaptureContinuation(final SessionLifecycle this$0, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object h(final Object result) {
        this.result = result;
        // Sets the sign bit of label before re-entering cancelCompleted2 with this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.cancelCompleted2(null, this);
    }
}
