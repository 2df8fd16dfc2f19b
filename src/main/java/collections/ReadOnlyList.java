/*
 * Base for lists that supply their own length and single-index removal through computeSize and
 * removeAt. size and remove(int) delegate to these two methods, and the int constructor ignores
 * its argument.
 */
package collections;

import markers.ReadOnlyMarker;

import java.util.AbstractList;
import java.util.List;

public abstract class ReadOnlyList extends AbstractList implements List, ReadOnlyMarker {
    public ReadOnlyList() {}

    public ReadOnlyList(int ignored) {}

    public abstract int computeSize();

    public abstract Object removeAt(int index);

    @Override // java.util.Collection
    public final int size() {
        return computeSize();
    }

    @Override // java.util.List
    public final Object remove(int index) {
        return removeAt(index);
    }
}
