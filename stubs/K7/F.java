// Stand-in: kotlinx.coroutines.DeferredCoroutine (what async {} makes) under the obfuscated name K7.F;
// it hands on to kotlinx's AbstractCoroutine as DeferredCoroutine does.
package K7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

public class F<T> extends AbstractCoroutine<T> implements Deferred<T> {

    public F(CoroutineContext parentContext) {
        super(parentContext, true, true);
    }

    /** getCompleted() */
    public final T v() {
        return getCompleted();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getCompleted() {
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object await(Continuation<? super T> continuation) {
        return awaitInternal((Continuation<Object>) continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SelectClause1<T> getOnAwait() {
        return (SelectClause1<T>) getOnAwaitInternal();
    }
}
