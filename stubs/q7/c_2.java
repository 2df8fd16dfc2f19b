// Stand-in: kotlin.coroutines.jvm.internal.ContinuationImpl under the obfuscated name q7.c_2.
// Callers override h as invokeSuspend, which hands on to it.
package q7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements o7.c_2<Object> {

    public c_2(Continuation<Object> completion) {
        super(completion);
    }

    /** invokeSuspend: re-enters the suspend function with this frame. */
    public abstract Object h(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }
}
