// Stand-in: kotlinx.coroutines.flow.Flow under the obfuscated name N7.e_2; e is collect, and the real
// collect hands on to it.
package N7;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface e_2<T> extends Flow<T> {

    /** collect(collector) */
    Object e(f collector, o7.c_2 continuation);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default Object collect(FlowCollector collector, Continuation continuation) {
        return e(f.of(collector), o7.c_2.of(continuation));
    }
}
