// Stand-in: the kotlinx.coroutines builders (BuildersKt, CoroutineScopeKt) under the obfuscated name
// K7.B_2: b is CoroutineScope(context), c is async, o is launch, s is runBlocking.
package K7;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;

public final class B_2 {

    private B_2() {
    }

    /** CoroutineScope(context): a scope on context, with a Job added when context has none. */
    public static P7.c_2 b(CoroutineContext context) {
        return new P7.c_2(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    /** scope.async { block } */
    public static F<Object> c(CoroutineScope scope, Function2 block) {
        F<Object> deferred = new F<>(CoroutineContextKt.newCoroutineContext(scope, EmptyCoroutineContext.INSTANCE));
        deferred.start(CoroutineStart.DEFAULT, deferred, block);
        return deferred;
    }

    /**
     * scope.launch(context) { block }. Bit 1 of defaults means context was left out (so
     * EmptyCoroutineContext); the start is always CoroutineStart.DEFAULT.
     */
    public static k0_2 o(CoroutineScope scope, CoroutineContext context, Function2 block, int defaults) {
        if ((defaults & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return k0_2.launch(new k0_2(CoroutineContextKt.newCoroutineContext(scope, context)), block);
    }

    /** runBlocking(context) { block }; an InterruptedException is rethrown as it is. */
    public static Object s(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            throw B_2.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
