// Stand-in: kotlinx.coroutines.BuildersKt.launch under the invented name coroutines.CoroutineLauncher.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineLauncher {

    private CoroutineLauncher() {
    }

    /**
     * scope.launch(context) { block }. Bit 1 of defaults means context was left out (so
     * EmptyCoroutineContext); the start is always CoroutineStart.DEFAULT.
     */
    public static JobHandle launch(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return K7.k0_2.launch(new Launched(CoroutineContextKt.newCoroutineContext(scope, context)), block);
    }

    /** The launched coroutine, a Job that is also a JobHandle. */
    private static final class Launched extends K7.k0_2 implements JobHandle {
        Launched(CoroutineContext parentContext) {
            super(parentContext);
        }
    }
}
