// Stand-in: kotlin.Result under the obfuscated name k7.f. Its members carry names with a hyphen
// (box-impl, unbox-impl, exceptionOrNull-impl, toString-impl) that Java can't spell, so these hand
// on to them by method handle.
package k7;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.Result;

public final class f {

    private static final MethodHandle BOX;
    private static final MethodHandle UNBOX;
    private static final MethodHandle EXCEPTION_OR_NULL;
    private static final MethodHandle TO_STRING;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            BOX = lookup.findStatic(Result.class, "box-impl", MethodType.methodType(Result.class, Object.class));
            UNBOX = lookup.findVirtual(Result.class, "unbox-impl", MethodType.methodType(Object.class));
            EXCEPTION_OR_NULL = lookup.findStatic(Result.class, "exceptionOrNull-impl", MethodType.methodType(Throwable.class, Object.class));
            TO_STRING = lookup.findStatic(Result.class, "toString-impl", MethodType.methodType(String.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private f() {
    }

    /** Result.exceptionOrNull-impl(result): the failure's exception, or null for a success. */
    public static Throwable a(Object result) {
        try {
            return (Throwable) EXCEPTION_OR_NULL.invoke(result);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Result.toString-impl(result): "Success(value)" or "Failure(exception)". */
    public static String b(Object result) {
        try {
            return (String) TO_STRING.invoke(result);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** Result.box-impl(value): the boxed Result that a Result-returning suspend call resumes with. */
    public static Result<Object> boxImpl(Object value) {
        try {
            @SuppressWarnings("unchecked")
            Result<Object> boxed = (Result<Object>) BOX.invoke(value);
            return boxed;
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** result.unbox-impl(): the value inside a boxed Result, a Result.Failure when it failed. */
    public static Object unboxImpl(Result<?> result) {
        try {
            return UNBOX.invoke(result);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }
}
