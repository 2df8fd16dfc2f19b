// Stand-in: kotlin.jvm.internal.Reflection under the obfuscated name z7.r_2; hands on to it.
package z7;

import kotlin.jvm.internal.Reflection;

public final class r_2 {

    private r_2() {
    }

    /** getOrCreateKotlinClass(javaClass). */
    public static e_2 a(Class<?> javaClass) {
        return new e_2(Reflection.getOrCreateKotlinClass(javaClass));
    }
}
