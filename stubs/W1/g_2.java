// Stand-in: DefaultItemAnimator.MoveInfo of androidx.recyclerview under the obfuscated name W1.g_2
// (an AAR no registry here puts on a class path): an item (a) to slide from (b, c) to (d, e).
package W1;

public final class g_2 {
    public final U_2 a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;

    public g_2(U_2 holder, int fromX, int fromY, int toX, int toY) {
        this.a = holder;
        this.b = fromX;
        this.c = fromY;
        this.d = toX;
        this.e = toY;
    }
}
