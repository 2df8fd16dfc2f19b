// Stand-in: kotlin.coroutines.EmptyCoroutineContext under the obfuscated name o7.i_2; x is its INSTANCE.
package o7;

import kotlin.coroutines.EmptyCoroutineContext;

public final class i_2 {
    public static final EmptyCoroutineContext x = EmptyCoroutineContext.INSTANCE;

    private i_2() {
    }
}
