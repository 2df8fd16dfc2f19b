package state;

/**
 * An open marker state at a level; only a state of a higher level replaces it.
 */
public final class OpenState extends MarkerState {
    public OpenState(int level) {
        super(level);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof OpenState && ((OpenState) other).level == level;
    }

    @Override
    public int hashCode() {
        return level;
    }

    @Override
    public String toString() {
        return "Open(level=" + level + ")";
    }
}
