// Stand-in: kotlinx.coroutines.flow.FlowCollector under the obfuscated name N7.f; it is that interface.
// A collector made by kotlinx is not an N7.f: of() wraps it, handing on emit.
package N7;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface f<T> extends FlowCollector<T> {

    /** The collector itself when it already is an N7.f, else a wrapper that hands on to it. */
    @SuppressWarnings("unchecked")
    static <T> f<T> of(FlowCollector<T> collector) {
        if (collector == null || collector instanceof f) {
            return (f<T>) collector;
        }
        return new f<T>() {
            @Override
            public Object emit(T value, Continuation<? super kotlin.Unit> continuation) {
                return collector.emit(value, continuation);
            }
        };
    }
}
