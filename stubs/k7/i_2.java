// Stand-in: kotlin.Triple under the obfuscated name k7.i_2, whose first, second and third are
// named x, y and J here.
package k7;

public final class i_2 {

    public final Object x;
    public final Object y;
    public final Object J;

    public i_2(Object x, Object y, Object J) {
        this.x = x;
        this.y = y;
        this.J = J;
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.J + ')';
    }
}
