// Stand-in for androidx.compose.ui.semantics' SemanticsConfiguration top-level functions (an AAR no
// registry here puts on a class path).
package androidx.compose.ui.semantics;

public final class SemanticsConfigurationKt {
    private SemanticsConfigurationKt() {
    }

    /** The value under key, or null when the node has none. */
    public static <T> T getOrNull(SemanticsConfiguration config, SemanticsPropertyKey<T> key) {
        return config.getOrNull(key);
    }
}
