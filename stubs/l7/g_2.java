// Stand-in: kotlin.collections.ArrayDeque (a final class) under the obfuscated name l7.g_2; a list
// that hands every operation on to a real ArrayDeque.
package l7;

import java.util.AbstractList;
import java.util.RandomAccess;

import kotlin.collections.ArrayDeque;

public final class g_2<E> extends AbstractList<E> implements RandomAccess {

    private final ArrayDeque<E> deque = new ArrayDeque<>();

    public g_2() {
    }

    public void addLast(E element) {
        modCount++;
        deque.addLast(element);
    }

    @Override
    public E get(int index) {
        return deque.get(index);
    }

    @Override
    public E set(int index, E element) {
        return deque.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        modCount++;
        deque.add(index, element);
    }

    @Override
    public E remove(int index) {
        modCount++;
        return deque.removeAt(index);
    }

    @Override
    public void clear() {
        modCount++;
        deque.clear();
    }

    @Override
    public int size() {
        return deque.size();
    }
}
