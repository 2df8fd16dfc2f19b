// Stand-in: AdapterHelper.UpdateOp of androidx.recyclerview under the obfuscated name W1.a_2 (an
// AAR no registry here puts on a class path): one adapter change, its kind a (1 add, 2 remove,
// 4 update, 8 move), its position b and its count c (for a move, the target position).
package W1;

public final class a_2 {
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    public static final int UPDATE = 4;
    public static final int MOVE = 8;

    /** cmd */
    public int a;
    /** positionStart */
    public int b;
    /** itemCount */
    public int c;

    public a_2(int cmd, int positionStart, int itemCount) {
        this.a = cmd;
        this.b = positionStart;
        this.c = itemCount;
    }
}
