package scope;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Coroutine scope helpers; each hands on to kotlinx.coroutines.CoroutineScopeKt.
 */
public final class ScopeUtils {

    private ScopeUtils() {
    }

    /**
     * scope.cancel(): cancels the scope's job and with it every coroutine started in it. Throws
     * IllegalStateException for a scope without a Job.
     */
    public static void cancelScope(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
