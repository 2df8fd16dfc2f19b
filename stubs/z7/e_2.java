// Stand-in: kotlin.jvm.internal.ClassReference (a KClass) under the obfuscated name z7.e_2; holds
// the real KClass and hands on to it.
package z7;

import kotlin.reflect.KClass;

public final class e_2 {

    private final KClass<?> kClass;

    public e_2(KClass<?> kClass) {
        this.kClass = kClass;
    }

    /** getSimpleName(). */
    public String b() {
        return this.kClass.getSimpleName();
    }
}
