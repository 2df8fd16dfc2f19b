package files;

import android.app.Activity;
import android.os.Build;

import java.io.File;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;

/**
 * Small steps that several compiled Kotlin files share: a file's path or name at the end of a log
 * line, a file's extension, the int step of a data class's hashCode, a one-element list, and the
 * two runtime-permission calls of the permission handler.
 */
public final class FileNames {

    private FileNames() {
    }

    // ---- files in log lines ----

    /** Appends the file's absolute path to the line and returns the text. */
    public static String appendPath(File file, StringBuilder sb) {
        sb.append(file.getAbsolutePath());
        return sb.toString();
    }

    /** Appends the file's name (no directory) to the line and returns the text. */
    public static String appendName(File file, StringBuilder sb) {
        sb.append(file.getName());
        return sb.toString();
    }

    /** The text after the last '.' of the file's name, or "" without one: "a.tar.mp4" gives "mp4". */
    public static String getExtension(File file) {
        return FilesKt.getExtension(file);
    }

    // ---- hashCode steps ----

    /**
     * Folds an int field into a data class's running hash: (hash + value) * 31. The value comes
     * first. The caller adds the last field without a multiply.
     */
    public static int hashInt(int value, int hash) {
        return (hash + Integer.hashCode(value)) * 31;
    }

    /** The same step as {@link #hashInt}. */
    public static int mixInt(int value, int hash) {
        return hashInt(value, hash);
    }

    /** The same step as {@link #hashInt}. */
    public static int hashStep(int value, int hash) {
        return hashInt(value, hash);
    }

    /** The same step as {@link #hashInt}. */
    public static int mix(int value, int hash) {
        return hashInt(value, hash);
    }

    /** The same step as {@link #hashInt}. */
    public static int combine(int value, int hash) {
        return hashInt(value, hash);
    }

    // ---- lists ----

    /** listOf(element): an immutable list of the one element. */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    /**
     * The rects of a clip region: the rectangles of an android.graphics.Region, or a copy of a
     * collection of rects. Anything else gives an empty list.
     */
    public static List<Object> asRectList(Object region) {
        List<Object> rects = new java.util.ArrayList<>();
        if (region instanceof android.graphics.Region) {
            android.graphics.RegionIterator iterator = new android.graphics.RegionIterator((android.graphics.Region) region);
            android.graphics.Rect rect = new android.graphics.Rect();
            while (iterator.next(rect)) {
                rects.add(new android.graphics.Rect(rect));
            }
        } else if (region instanceof java.util.Collection) {
            rects.addAll((java.util.Collection<?>) region);
        }
        return rects;
    }

    // ---- runtime permissions ----

    /**
     * Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult with
     * the request code. Below API 23 permissions are granted at install and nothing is asked.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Whether the app should explain the permission before asking again. Always false below API
     * 23.
     */
    public static boolean shouldShowRationale(Activity activity, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }
}
