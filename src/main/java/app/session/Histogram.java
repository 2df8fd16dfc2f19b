package app.session;

import java.util.Arrays;

/**
 * Counts values into buckets split at ascending bounds: bucket i holds the values with i bounds at
 * or below them, so counts has one slot more than bounds. With bounds {100, 500}, 50 goes to 0,
 * 100 to 1 and 700 to 2.
 */
public final class Histogram {
    public final int[] bounds;
    public final int[] counts;

    public Histogram(int[] bounds) {
        this.bounds = bounds;
        this.counts = new int[bounds.length + 1];
    }

    @Override
    public String toString() {
        return "Histogram(bounds=" + Arrays.toString(this.bounds) + ", counts=" + Arrays.toString(this.counts) + ")";
    }
}
