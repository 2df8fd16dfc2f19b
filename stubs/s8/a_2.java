// Stand-in: kotlin.LazyKt's lazy(initializer) under the obfuscated name s8.a_2; hands on to it.
package s8;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class a_2 {

    private a_2() {
    }

    /** lazy(initializer): synchronized, initialized on the first getValue. */
    public static <T> k7.h_2<T> N(Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(initializer);
        return new k7.h_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }

            @Override
            public String toString() {
                return lazy.toString();
            }
        };
    }
}
