// Stand-in: a kotlinx.coroutines Job (a JobSupport) under the obfuscated name K7.r0_2; A is
// invokeOnCompletion.
package K7;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public class r0_2 extends k0_2 {

    public r0_2() {
        super();
    }

    public r0_2(Job parent) {
        super(parent);
    }

    /** invokeOnCompletion(handler) */
    public final DisposableHandle A(Function1 handler) {
        return invokeOnCompletion(handler);
    }
}
