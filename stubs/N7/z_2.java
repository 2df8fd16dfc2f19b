// Stand-in: kotlinx.coroutines.flow.ReadonlyStateFlow (what asStateFlow() makes), which kotlinx keeps
// private, under the obfuscated name N7.z_2; it hands on to the real one.
package N7;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

public class z_2<T> implements StateFlow<T> {
    private final StateFlow<T> flow;

    public z_2(MutableStateFlow<T> source) {
        this.flow = FlowKt.asStateFlow(source);
    }

    @Override
    public T getValue() {
        return flow.getValue();
    }

    @Override
    public List<T> getReplayCache() {
        return flow.getReplayCache();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object collect(FlowCollector collector, Continuation continuation) {
        return flow.collect(collector, continuation);
    }

    @Override
    public String toString() {
        return flow.toString();
    }
}
