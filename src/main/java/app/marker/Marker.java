package app.marker;

/**
 * Counts the views a walk over a view tree has visited.
 */
public final class Marker {
    public int count;

    public Marker(int count) {
        this.count = count;
    }
}
