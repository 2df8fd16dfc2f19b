package support;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Small steps that several compiled Kotlin files share: lazy values, the boolean step of a data
 * class's hashCode, the range check of a list view, two file checks of the legacy event queue and
 * the completed tasks of Play services' Tasks API (handed on to the K3.Tasks stand-in), and the
 * rank of a frame-lock failure cause.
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

    // ---- WebView rects ----

    /**
     * Replaces the rects in target with those of a JSON array of [left, top, right, bottom]
     * entries (numbers, narrowed to int). Entries that are not four numbers are skipped.
     */
    public static void store(java.util.List target, org.json.JSONArray rects) {
        java.util.List<android.graphics.Rect> parsed = new java.util.ArrayList<>(rects.length());
        for (int i = 0; i < rects.length(); i++) {
            org.json.JSONArray entry = rects.optJSONArray(i);
            if (entry == null || entry.length() != 4) {
                continue;
            }
            boolean numbers = true;
            for (int j = 0; j < 4; j++) {
                numbers &= entry.opt(j) instanceof Number;
            }
            if (numbers) {
                parsed.add(new android.graphics.Rect(entry.optInt(0), entry.optInt(1), entry.optInt(2), entry.optInt(3)));
            }
        }
        synchronized (target) {
            target.clear();
            target.addAll(parsed);
        }
    }

    // ---- frame-lock failure causes ----

    /**
     * The rank of a failure cause: lower is more decisive, so where several causes meet, the one
     * with the lowest rank is kept (ties keep the earlier one).
     */
    public static int rank(bands.FailureCause cause) {
        switch (cause) {
            case INTERNAL_ERROR:
                return 0;
            case NO_BANDS:
                return 1;
            case AGENT_ABSENT:
                return 2;
            case FIRST_ANSWER_PENDING:
                return 3;
            case GEOMETRY_UNCERTAIN:
                return 4;
            case PIXEL_HANDOVER:
                return 5;
            case MARKER_MISS:
                return 6;
            case NO_BAND_FOR_ID:
                return 7;
            case NO_LATCH:
                return 8;
            case CONFLICT:
                return 9;
            default:
                return 10;
        }
    }

    /** The same as {@link #rank}, under the name that the frame-lock outcome calls. */
    public static int rankOf(bands.FailureCause cause) {
        return rank(cause);
    }
}
