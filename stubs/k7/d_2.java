// Stand-in: kotlin.Pair under the obfuscated name k7.d_2, whose first and second are named x and y
// here.
package k7;

import java.util.Objects;

public final class d_2 {

    public final Object x;
    public final Object y;

    public d_2(Object x, Object y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof d_2)) {
            return false;
        }
        d_2 that = (d_2) other;
        return Objects.equals(this.x, that.x) && Objects.equals(this.y, that.y);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.x) * 31 + Objects.hashCode(this.y);
    }

    @Override
    public String toString() {
        return "(" + this.x + ", " + this.y + ')';
    }
}
