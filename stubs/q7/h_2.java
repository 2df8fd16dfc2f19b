// Stand-in: kotlin.coroutines.jvm.internal.SuspendLambda under the obfuscated name q7.h_2 (on
// q7.SuspendLambda, as its callers implement the raw Function2). Callers override d as create and h as
// invokeSuspend, which hand on to them.
package q7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class h_2 extends SuspendLambda implements o7.c_2<Object> {

    public h_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }

    /** create: a fresh instance of the lambda for one run, completing into completion. */
    public abstract o7.c_2 d(Object value, o7.c_2 completion);

    /** invokeSuspend: the lambda's body. */
    public abstract Object h(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return d(value, o7.c_2.of((Continuation<Object>) completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }
}
