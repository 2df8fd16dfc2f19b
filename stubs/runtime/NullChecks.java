// Stand-in: kotlin.jvm.internal.Intrinsics under the invented name runtime.NullChecks; hands on
// to it.
package runtime;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {

    private NullChecks() {
    }

    /** areEqual(first, second). */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** checkNotNull(object). */
    public static void checkNotNull(Object object) {
        Intrinsics.checkNotNull(object);
    }

    /** checkNotNullParameter(value, paramName). */
    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
