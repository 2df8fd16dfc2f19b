package files;

import java.io.File;

import kotlin.io.FilesKt;

/**
 * File-name helpers; each hands on to kotlin.io.FilesKt.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The name's part after its last '.', or "" when the name has none: "trace.log" gives "log". */
    public static String extension(File file) {
        return FilesKt.getExtension(file);
    }
}
