package app.session;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for SessionController.runActivityPhase. The controller, context and activity are
 * kept in the L$ fields across suspension.
 */
public final class ActivityPhaseContinuation extends ContinuationImpl {
    public SessionController L$0;
    public SessionContext L$1;
    public Activity L$2;
    public Object result;
    public int label;
    public final SessionController this$0;

    public ActivityPhaseContinuation(final SessionController this$0, final ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object h(final Object result) {
        this.result = result;
        // Sets the sign bit of label and re-enters runActivityPhase with this object, so it
        // resumes from the saved label.
        this.label |= Integer.MIN_VALUE;
        return SessionController.runActivityPhase(null, null, this.this$0, this);
    }
}
