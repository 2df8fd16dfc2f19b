// Stand-in: ViewInfoStore.InfoRecord of androidx.recyclerview under the obfuscated name W1.f0 (an
// AAR no registry here puts on a class path): what the list knew of one item before (b) and after
// (c) a layout, with flags a telling which is set (1 disappeared, 4 pre, 8 post). Records come
// from and go back to the small pool d.
package W1;

import D5.a_2;

public final class f0 {
    /** the record pool */
    public static final Pool d = new Pool(20);

    /** flags */
    public int a;
    /** preInfo */
    public a_2 b;
    /** postInfo */
    public a_2 c;

    /** obtain: a cleared record from the pool, or a new one. */
    public static f0 a() {
        f0 record = d.b();
        return record == null ? new f0() : record;
    }

    /** A bounded pool of spare records. */
    public static final class Pool {
        private final f0[] spare;
        private int size;

        Pool(int maxSize) {
            this.spare = new f0[maxSize];
        }

        /** acquire: a spare record, or null */
        public synchronized f0 b() {
            if (size == 0) {
                return null;
            }
            f0 record = spare[--size];
            spare[size] = null;
            return record;
        }

        /** release: keeps record for reuse; false when the pool is full. */
        public synchronized boolean c(f0 record) {
            for (int i = 0; i < size; i++) {
                if (spare[i] == record) {
                    throw new IllegalStateException("Already in the pool!");
                }
            }
            if (size == spare.length) {
                return false;
            }
            spare[size++] = record;
            return true;
        }
    }
}
