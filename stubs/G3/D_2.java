// Stand-in: kotlinx.coroutines' CoroutineExceptionHandler as a lambda makes it (CoroutineExceptionHandler
// { _, e -> ... }), under the obfuscated name G3.D_2 that R8 gave the merged class of such handlers;
// the int picks the handler in the merged class (the first commit builds only 25, the screen-action
// scope's). A coroutine in its scope that fails with nobody to take the exception gets it logged
// here instead of crashing the app's thread.
package G3;

import android.util.Log;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class D_2 extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private final int kind;

    public D_2(int kind) {
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        Log.e("CoroutineExceptionHandler", "Uncaught exception in coroutine (handler " + kind + ")", exception);
    }
}
