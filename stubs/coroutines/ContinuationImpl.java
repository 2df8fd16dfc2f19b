// Stand-in: kotlin.coroutines.jvm.internal.ContinuationImpl under the invented name
// coroutines.ContinuationImpl, whose callers override resume as invokeSuspend; it hands on to it.
package coroutines;

import kotlin.coroutines.Continuation;

public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }

    /** invokeSuspend: re-enters the suspend function with this frame. */
    public abstract Object resume(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return resume(result);
    }
}
