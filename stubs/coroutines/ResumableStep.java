// Stand-in: kotlin.coroutines.jvm.internal.ContinuationImpl under the invented name
// coroutines.ResumableStep, whose callers override resumeStep as invokeSuspend; it hands on to it.
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class ResumableStep extends ContinuationImpl {

    public ResumableStep(Continuation<Object> completion) {
        super(completion);
    }

    /** invokeSuspend: re-enters the suspend function with this frame. */
    public abstract Object resumeStep(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resumeStep(result);
    }
}
