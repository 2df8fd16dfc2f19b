// Stand-in: kotlin.collections.builders.ListBuilder (internal) under the obfuscated name m7.c_2;
// a list that hands on to the stdlib's own builder (CollectionsKt.createListBuilder / build).
package m7;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class c_2<E> extends AbstractList<E> implements RandomAccess, Serializable {

    private List<E> backing;

    public c_2(int initialCapacity) {
        this.backing = CollectionsKt.createListBuilder(initialCapacity);
    }

    /** ListBuilder.build(): makes the list read-only and returns it. Later changes throw. */
    public c_2<E> build() {
        this.backing = CollectionsKt.build(backing);
        return this;
    }

    @Override
    public E get(int index) {
        return backing.get(index);
    }

    @Override
    public E set(int index, E element) {
        return backing.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        backing.add(index, element);
        modCount++;
    }

    @Override
    public E remove(int index) {
        E removed = backing.remove(index);
        modCount++;
        return removed;
    }

    @Override
    public int size() {
        return backing.size();
    }
}
