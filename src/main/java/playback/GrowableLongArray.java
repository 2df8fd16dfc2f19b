package playback;

/**
 * A list of longs: the first size entries of values are valid. The owner grows values itself.
 */
public final class GrowableLongArray {
    public long[] values;
    public int size;
}
