// Stand-in: kotlinx.coroutines.flow.SharedFlowKt under the obfuscated name N7.D_2; a is
// MutableSharedFlow() with its defaults.
package N7;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class D_2 {

    private D_2() {
    }

    /** MutableSharedFlow(): no replay, no extra buffer, emitters suspend. */
    public static <T> MutableSharedFlow<T> a() {
        return SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
    }
}
