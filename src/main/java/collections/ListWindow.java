/*
 * Presents a fixed-length, read-through window onto another list, starting at an offset into it.
 * Reads are bounds-checked against the window's own size and then mapped onto the source. Changes
 * to source elements show through, while the length stays as it was captured at construction.
 */
package collections;

import app.session.SessionCodes;
import support.LazyFactory;

import java.util.List;
import java.util.RandomAccess;

public final class ListWindow extends AbstractListBase implements RandomAccess {
    public final AbstractListBase source;
    public final int size;
    public final int offset;

    public ListWindow(AbstractListBase abstractListBase, int offset, int end) {
        super(0);
        this.source = abstractListBase;
        this.offset = offset;
        // The range is checked against the source's size before the window length is stored.
        LazyFactory.checkRangeIndexes(offset, end, abstractListBase.computeSize());
        this.size = end - offset;
    }

    @Override // collections.AbstractListBase
    public final int computeSize() {
        return this.size;
    }

    @Override // java.util.List
    public final Object get(int index) {
        int count = this.size;
        if (index < 0 || index >= count) {
            // The message carries both the bad index and the window size, not the source size.
            throw new IndexOutOfBoundsException(SessionCodes.concatIntStrings(index, count, "index: ", ", size: "));
        }
        return this.source.get(this.offset + index);
    }

    @Override // java.util.List
    public final List subList(int fromIndex, int toIndex) {
        LazyFactory.checkRangeIndexes(fromIndex, toIndex, this.size);
        AbstractListBase abstractListBase = this.source;
        int start = this.offset;
        // A nested window is built directly on the source rather than on this window. For example,
        // a window at offset 3 given subList(1, 4) yields a window over source indexes 4 to 6.
        return new ListWindow(abstractListBase, fromIndex + start, start + toIndex);
    }
}
