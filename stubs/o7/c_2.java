// Stand-in: kotlin.coroutines.Continuation under the obfuscated name o7.c_2; it is that interface.
// A continuation made by the Kotlin runtime is not an o7.c_2: of() wraps it, handing on both calls.
package o7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface c_2<T> extends Continuation<T> {

    /** The continuation itself when it already is an o7.c_2, else a wrapper that hands on to it. */
    @SuppressWarnings("unchecked")
    static <T> c_2<T> of(Continuation<T> continuation) {
        if (continuation == null || continuation instanceof c_2) {
            return (c_2<T>) continuation;
        }
        return new c_2<T>() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }

            @Override
            public String toString() {
                return continuation.toString();
            }
        };
    }
}
