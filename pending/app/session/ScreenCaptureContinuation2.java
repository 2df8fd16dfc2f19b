package app.session;

/**
 * Suspend state for SessionLifecycle.drainBackgroundThread. The L$ fields keep its locals across
 * suspension, and label records where to resume.
 */
public final class ScreenCaptureContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SessionLifecycle L$0;
    public PendingCapture L$1;
    public kotlinx.coroutines.sync.MutexImpl L$2;
    public Object result;
    public int label;
    public final SessionLifecycle this$0;

    public ScreenCaptureContinuation2(final SessionLifecycle this$0, final kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object h(final Object result) {
        this.result = result;
        // Stores the resumed value and sets the sign bit of label, then re-enters
        // drainBackgroundThread with this object so it continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.drainBackgroundThread(null, this);
    }
}
