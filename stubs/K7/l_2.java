// Stand-in: kotlinx.coroutines.CancellableContinuationImpl under the obfuscated name K7.l_2; its members
// hand on to it.
package K7;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public class l_2<T> extends CancellableContinuationImpl<T> {

    public l_2(int resumeMode, Continuation<? super T> delegate) {
        super(delegate, resumeMode);
    }

    /** isActive() */
    public final boolean w() {
        return isActive();
    }

    /** initCancellability() */
    public final void s() {
        initCancellability();
    }

    /** getResult(): the value, or COROUTINE_SUSPENDED while not resumed yet. */
    public final Object r() {
        return getResult();
    }

    /** cancel(cause) */
    public final boolean n(Throwable cause) {
        return cancel(cause);
    }
}
