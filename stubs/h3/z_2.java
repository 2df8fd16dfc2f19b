// Stand-in: Preconditions of Play services (com.google.android.gms.common.internal) under the
// obfuscated name h3.z_2 (no registry here serves Play services). g(ref) is checkNotNull(ref).
package h3;

public final class z_2 {

    private z_2() {
    }

    /** checkNotNull(ref): ref itself, or a NullPointerException when it is null */
    public static <T> T g(T ref) {
        if (ref == null) {
            throw new NullPointerException("null reference");
        }
        return ref;
    }
}
