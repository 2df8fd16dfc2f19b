// Stand-in: WindowInsetsCompat.Builder's implementation before API 29 (androidx.core, an AAR no
// registry here puts on a class path) under the invented package insets: builds empty insets. The
// subclasses are the per-API-level implementations.
package insets;

public class InsetsBuilderBase {

    public InsetsSnapshot build() {
        return new InsetsSnapshot(null);
    }
}
