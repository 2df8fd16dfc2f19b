/*
 * Holds one long value; without equals or hashCode, two Epochs with the same value are still
 * distinct objects under comparison.
 */
package app.capture4;

public final class Epoch {
    public final long value;

    public Epoch(long value) {
        this.value = value;
    }
}
