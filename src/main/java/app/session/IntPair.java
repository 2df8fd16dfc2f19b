package app.session;

/**
 * Two ints compared by value in both components.
 */
public final class IntPair {
    public final int component1;
    public final int component2;

    public IntPair(int i, int j) {
        this.component1 = i;
        this.component2 = j;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (IntPair.class != obj.getClass()) {
            return false;
        } else if (this.component2 != ((IntPair)obj).component2) {
            return false;
        } else {
            return this.component1 == ((IntPair)obj).component1;
        }
    }

    @Override
    public final int hashCode() {
        // For example, (1, 2) hashes to (31 + 2) * 31 + 1 = 1024.
        return (31 + this.component2) * 31 + this.component1;
    }
}
