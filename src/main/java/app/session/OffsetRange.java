/*
 * Byte range whose start is fixed at construction, while its end can be changed later.
 */
package app.session;

public final class OffsetRange {
    public long endOffset;
    public final long startOffset;

    public OffsetRange(long startOffset, long endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }
}
