package app.session;

/**
 * One composition offset run: count samples whose presentation time lies offset units after their
 * decode time. Mp4Writer shifts offset when it normalises the table.
 */
public final class CompositionOffsetEntry {
    public final int count;
    public int offset;

    public CompositionOffsetEntry(int count, int offset) {
        this.count = count;
        this.offset = offset;
    }
}
