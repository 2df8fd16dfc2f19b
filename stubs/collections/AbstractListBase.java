// Stand-in: kotlin.collections.AbstractList (the read-only list base) under the invented name
// collections.AbstractListBase. Its size is the subclass's computeSize(), as Kotlin's getSize();
// the int constructor argument is ignored, as in ReadOnlyList beside it.
package collections;

import java.util.AbstractList;

import markers.ReadOnlyMarker;

public abstract class AbstractListBase extends AbstractList implements ReadOnlyMarker {

    public AbstractListBase(int ignored) {
    }

    public abstract int computeSize();

    @Override // java.util.Collection
    public final int size() {
        return computeSize();
    }
}
