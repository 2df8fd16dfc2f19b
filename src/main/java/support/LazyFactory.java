package support;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Small steps that several compiled Kotlin files share: lazy values, the boolean step of a data
 * class's hashCode, the range check of a list view, two file checks of the legacy event queue and
 * the completed tasks of Play services' Tasks API (handed on to the K3.Tasks stand-in).
 */
public final class LazyFactory {

    private LazyFactory() {
    }

    // ---- lazy values ----

    /** lazy(initializer): synchronized, runs the initializer on the first getValue. */
    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /** The same as {@link #create}, under the name that the static holders call. */
    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    // ---- hashCode steps ----

    /**
     * Folds a boolean field into a data class's running hash: (hash + Boolean.hashCode(value))
     * * 31. The caller adds the last field without a multiply.
     */
    public static int combineHash(int hash, boolean value) {
        return (hash + Boolean.hashCode(value)) * 31;
    }

    /** The same step as {@link #combineHash}. */
    public static int mixBoolean(int hash, boolean value) {
        return combineHash(hash, value);
    }

    /** The same step as {@link #combineHash}. */
    public static int hashBoolean(int hash, boolean value) {
        return combineHash(hash, value);
    }

    // ---- list ranges ----

    /**
     * The range check of a list's subList: fromIndex must not be negative, toIndex not past size,
     * and fromIndex not past toIndex. For example (2, 5, 4) throws IndexOutOfBoundsException and
     * (3, 2, 4) throws IllegalArgumentException.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(
                    "fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    // ---- files of the legacy event queue ----

    /**
     * Whether the file exists. A SecurityException counts as missing. The queue's config is
     * taken for the caller's sake and not read.
     */
    public static boolean fileExists(File file, Object config) {
        try {
            return file.exists();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Deletes the file and reports whether it went. A SecurityException counts as not deleted.
     * The queue's config is taken for the caller's sake and not read.
     */
    public static boolean deleteFile(File file, Object config) {
        try {
            return file.delete();
        } catch (SecurityException e) {
            return false;
        }
    }

    // ---- completed tasks ----

    /** Tasks.forResult(value): a task already completed with value. */
    public static <T> K3.r_2<T> forValue(T value) {
        return K3.Tasks.forResult(value);
    }

    /** The same as {@link #forValue}, under the name that the recovery steps call. */
    public static <T> K3.r_2<T> forResult(T value) {
        return K3.Tasks.forResult(value);
    }

    /** Tasks.forException(e): a task already failed with e. */
    public static <T> K3.r_2<T> forException(Exception e) {
        return K3.Tasks.forException(e);
    }

    /** The same as {@link #forException}, under the name that the messaging proxy calls. */
    public static <T> K3.r_2<T> failedTask(Exception e) {
        return K3.Tasks.forException(e);
    }
}
