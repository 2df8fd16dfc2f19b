// Stand-in: ViewBoundsCheck.BoundFlags of androidx.recyclerview under the obfuscated name W1.d0_2
// (an AAR no registry here puts on a class path). a holds the wanted relations as bit groups of
// three (greater 1, equal 2, less 4): bits 0-2 compare the child's start with the parent's start,
// bits 4-6 the child's start with the parent's end, bits 8-10 the child's end with the parent's
// start, bits 12-14 the child's end with the parent's end. a() is true when every group that has
// a bit set allows the relation that holds.
package W1;

public final class d0_2 {
    /** wanted relations */
    public int a;
    /** parent start */
    public int b;
    /** parent end */
    public int c;
    /** child start */
    public int d;
    /** child end */
    public int e;

    private static int relation(int x, int y) {
        if (x > y) {
            return 1;
        }
        return x == y ? 2 : 4;
    }

    private boolean allows(int shift, int x, int y) {
        int group = (a >> shift) & 7;
        return group == 0 || (group & relation(x, y)) != 0;
    }

    /** boundsMatch */
    public final boolean a() {
        return allows(0, d, b) && allows(4, d, c) && allows(8, e, b) && allows(12, e, c);
    }
}
