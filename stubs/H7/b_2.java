// Stand-in: the iterator of kotlin.collections.AbstractList (AbstractList.IteratorImpl, reached
// by `entries.iterator()` on an enum's EnumEntries) under the obfuscated name H7.b_2; hands on to
// the list's own iterator.
package H7;

import java.util.Iterator;
import java.util.List;

public final class b_2<E> implements Iterator<E> {

    private final Iterator<? extends E> iterator;

    public b_2(List<? extends E> list) {
        this.iterator = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public E next() {
        return iterator.next();
    }
}
