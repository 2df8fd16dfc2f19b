package collections;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

/**
 * A resizable-array double-ended queue, laid out as Kotlin's ArrayDeque: the elements sit in the
 * ring buffer {@code buffer} from slot {@code head}, {@code count} of them, wrapping at the end.
 * Callers read the newest element inline as {@code buffer[wrapIndex(lastIndex + head)]}, so the
 * three fields and wrapIndex are public. Not thread-safe; callers hold their own lock.
 */
public final class BitmapList<E> extends AbstractList<E> implements RandomAccess {

    private static final Object[] EMPTY = new Object[0];
    private static final int DEFAULT_CAPACITY = 10;

    public Object[] buffer;
    public int head;
    public int count;

    public BitmapList() {
        this.buffer = EMPTY;
    }

    /** Holds the elements in their iteration order. */
    public BitmapList(Collection<? extends E> elements) {
        Object[] copy = elements.toArray();
        this.buffer = copy.length == 0 ? EMPTY : Arrays.copyOf(copy, copy.length, Object[].class);
        this.count = copy.length;
    }

    /** Maps a ring index in [0, 2 * buffer.length) to its slot. */
    public int wrapIndex(int index) {
        return index >= buffer.length ? index - buffer.length : index;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        checkIndex(index, count);
        return (E) buffer[wrapIndex(head + index)];
    }

    @Override
    @SuppressWarnings("unchecked")
    public E set(int index, E element) {
        checkIndex(index, count);
        int slot = wrapIndex(head + index);
        E old = (E) buffer[slot];
        buffer[slot] = element;
        return old;
    }

    @Override
    public boolean add(E element) {
        addLast(element);
        return true;
    }

    public void addFirst(E element) {
        ensureCapacity(count + 1);
        head = head == 0 ? buffer.length - 1 : head - 1;
        buffer[head] = element;
        count++;
        modCount++;
    }

    public void addLast(E element) {
        ensureCapacity(count + 1);
        buffer[wrapIndex(head + count)] = element;
        count++;
        modCount++;
    }

    /** Throws NoSuchElementException("ArrayDeque is empty.") when empty. */
    @SuppressWarnings("unchecked")
    public E removeFirst() {
        if (count == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        E element = (E) buffer[head];
        buffer[head] = null;
        head = wrapIndex(head + 1);
        count--;
        modCount++;
        return element;
    }

    /** Throws NoSuchElementException("ArrayDeque is empty.") when empty. */
    @SuppressWarnings("unchecked")
    public E removeLast() {
        if (count == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        int slot = wrapIndex(head + count - 1);
        E element = (E) buffer[slot];
        buffer[slot] = null;
        count--;
        modCount++;
        return element;
    }

    @Override
    public void add(int index, E element) {
        if (index < 0 || index > count) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + count);
        }
        if (index == count) {
            addLast(element);
            return;
        }
        if (index == 0) {
            addFirst(element);
            return;
        }
        ensureCapacity(count + 1);
        // Moves the elements from index on one slot towards the end.
        for (int i = count; i > index; i--) {
            buffer[wrapIndex(head + i)] = buffer[wrapIndex(head + i - 1)];
        }
        buffer[wrapIndex(head + index)] = element;
        count++;
        modCount++;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E remove(int index) {
        checkIndex(index, count);
        if (index == 0) {
            return removeFirst();
        }
        if (index == count - 1) {
            return removeLast();
        }
        E element = (E) buffer[wrapIndex(head + index)];
        // Moves the elements after index one slot towards the head.
        for (int i = index; i < count - 1; i++) {
            buffer[wrapIndex(head + i)] = buffer[wrapIndex(head + i + 1)];
        }
        buffer[wrapIndex(head + count - 1)] = null;
        count--;
        modCount++;
        return element;
    }

    @Override
    public void clear() {
        for (int i = 0; i < count; i++) {
            buffer[wrapIndex(head + i)] = null;
        }
        head = 0;
        count = 0;
        modCount++;
    }

    /** Grows by half (at least to 10 slots) and lays the elements out from slot 0 again. */
    private void ensureCapacity(int minCapacity) {
        if (minCapacity <= buffer.length) {
            return;
        }
        int capacity = Math.max(Math.max(buffer.length + (buffer.length >> 1), minCapacity), DEFAULT_CAPACITY);
        Object[] grown = new Object[capacity];
        for (int i = 0; i < count; i++) {
            grown[i] = buffer[wrapIndex(head + i)];
        }
        buffer = grown;
        head = 0;
    }

    private static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
        }
    }
}
