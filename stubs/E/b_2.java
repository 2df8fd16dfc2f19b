// Stand-in: androidx.core's Insets (androidx.core.graphics, an AAR no registry here puts on a class
// path) under the obfuscated name E.b_2: four inset sizes in pixels, a left, b top, c right and
// d bottom.
package E;

public final class b_2 {
    /** the empty insets */
    public static final b_2 NONE = new b_2(0, 0, 0, 0);

    /** left */
    public final int a;
    /** top */
    public final int b;
    /** right */
    public final int c;
    /** bottom */
    public final int d;

    public b_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }

    /** The platform's insets as these. */
    public static b_2 of(android.graphics.Insets insets) {
        return new b_2(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) {
            return false;
        }
        b_2 insets = (b_2) other;
        return a == insets.a && b == insets.b && c == insets.c && d == insets.d;
    }

    @Override
    public int hashCode() {
        return ((a * 31 + b) * 31 + c) * 31 + d;
    }

    @Override
    public String toString() {
        return "Insets{left=" + a + ", top=" + b + ", right=" + c + ", bottom=" + d + '}';
    }
}
