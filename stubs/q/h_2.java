// Stand-in: androidx.collection's shared marker for deleted slots (an AAR no registry here puts on
// a class path) under the obfuscated name q.h_2: a sparse array (q.g_2) puts a in a slot instead of
// removing it, and compacts later.
package q;

public final class h_2 {
    /** DELETED */
    public static final Object a = new Object();

    private h_2() {
    }
}
