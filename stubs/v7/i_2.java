// Stand-in: kotlin.io.FilesKt under the obfuscated name v7.i_2; hands on to it.
package v7;

import java.io.File;

import kotlin.io.FilesKt;

public final class i_2 {

    private i_2() {
    }

    /** File.extension: the text after the name's last dot, or "" when there is none. */
    public static String h0(File file) {
        return FilesKt.getExtension(file);
    }
}
