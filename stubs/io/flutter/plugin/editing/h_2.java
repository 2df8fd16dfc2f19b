// Stand-in for a class of API-level helpers that the obfuscated build keeps in
// io.flutter.plugin.editing under the name h_2: calls into Android API 33 split out of their
// callers, which guard them with SDK_INT >= 33.
package io.flutter.plugin.editing;

import android.content.pm.PackageManager;
import android.view.View;

public final class h_2 {

    private h_2() {
    }

    /** The flags of a plain package query, no flags set, in their API 33 form. */
    public static PackageManager.ResolveInfoFlags f() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    /**
     * Turns off the view's own stylus handwriting, for the text-input plugin that takes stylus
     * input for the view itself.
     */
    public static void l(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
