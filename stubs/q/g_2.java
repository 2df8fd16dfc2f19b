// Stand-in: androidx.collection's LongSparseArray (an AAR no registry here puts on a class path)
// under the obfuscated name q.g_2: values by long key, in key order. A removal writes the marker
// q.h_2.a into the value's slot (J) and sets x; e() (size) and f(i) (valueAt) first compact the
// arrays, dropping the marked slots.
package q;

public final class g_2 {
    private long[] keys;
    /** values */
    public Object[] J;
    /** garbage: some slots hold the deleted marker */
    public boolean x;
    private int size;

    public g_2() {
        this.keys = new long[10];
        this.J = new Object[10];
    }

    /** size() */
    public int e() {
        if (x) {
            gc();
        }
        return size;
    }

    /** valueAt(index) */
    public Object f(int index) {
        if (x) {
            gc();
        }
        if (index < 0 || index >= size) {
            throw new ArrayIndexOutOfBoundsException(index);
        }
        return J[index];
    }

    private void gc() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            Object value = J[i];
            if (value != h_2.a) {
                keys[kept] = keys[i];
                J[kept] = value;
                kept++;
            }
        }
        for (int i = kept; i < size; i++) {
            J[i] = null;
        }
        size = kept;
        x = false;
    }
}
