// Stand-in: kotlinx.coroutines.flow.MutableStateFlow under the obfuscated name N7.y_2; it is that
// interface.
package N7;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public interface y_2<T> extends MutableStateFlow<T> {

    // Flow's and SharedFlow's collect differ only in the continuation's type argument; Kotlin's variance
    // lets one method be both, Java needs it declared raw once.
    @Override
    @SuppressWarnings("rawtypes")
    Object collect(FlowCollector collector, Continuation continuation);
}
