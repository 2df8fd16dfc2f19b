// Stand-in: a few Kotlin top-level functions under the obfuscated name A0.m_2 (kotlin.ResultKt,
// kotlin.ranges.RangesKt, kotlin.coroutines.intrinsics.IntrinsicsKt); hands on to them.
package A0;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ranges.RangesKt;

public final class m_2 {

    private m_2() {
    }

    /** IntrinsicsKt.intercepted(continuation). */
    public static <T> Continuation<T> T(Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /** RangesKt.coerceIn(value, minimumValue, maximumValue) for floats. */
    public static float l(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** ResultKt.throwOnFailure(result). */
    public static void l0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** RangesKt.coerceIn(value, minimumValue, maximumValue) for longs. */
    public static long n(long value, long minimumValue, long maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    /** ResultKt.createFailure(exception): the Result.Failure that a failed call resumes with. */
    public static Object t(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
