// Stand-in: kotlin.LazyKt's lazy(initializer) under the invented name lazyinit.Lazies; hands on
// to it.
package lazyinit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class Lazies {

    private Lazies() {
    }

    /** lazy(initializer): synchronized, initialized on the first getValue. */
    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
