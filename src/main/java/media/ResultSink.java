package media;

/**
 * A growing list of ints, such as an MP4 track's sample sizes or sync sample numbers. The first
 * size entries of values are valid.
 */
public final class ResultSink {
    public int[] values;
    public int size;
    public final int growBy;

    public ResultSink(int growBy) {
        this.growBy = growBy;
        this.values = new int[growBy];
    }

    public void add(int value) {
        if (this.size >= this.values.length) {
            int[] grown = new int[this.values.length + this.growBy];
            System.arraycopy(this.values, 0, grown, 0, this.size);
            this.values = grown;
        }
        this.values[this.size++] = value;
    }

    public int[] toArray() {
        int[] out = new int[this.size];
        System.arraycopy(this.values, 0, out, 0, this.size);
        return out;
    }
}
