// Stand-in: kotlinx.coroutines.CompletedExceptionally under the obfuscated name K7.u_2; it is that class.
package K7;

import kotlinx.coroutines.CompletedExceptionally;

public class u_2 extends CompletedExceptionally {

    public u_2(Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
