// Stand-in: WindowInsetsCompat.Builder's implementation for API 34 and up (androidx.core, an AAR no
// registry here puts on a class path) under the invented package insets.
package insets;

public class InsetsBuilder34 extends InsetsBuilderBase {
}
