// Stand-in: Guava's Ints.asList view (served Guava keeps the class private) under the invented
// package primitives: a fixed-size List<Integer> over array[start, end), writing through.
package primitives;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class IntListView extends AbstractList<Integer> implements RandomAccess {

    public final int start;
    public final int end;
    public final int[] array;

    public IntListView(int start, int end, int[] array) {
        this.start = start;
        this.end = end;
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + size());
        }
        return array[start + index];
    }

    @Override
    public Integer set(int index, Integer element) {
        Integer old = get(index);
        array[start + index] = element;
        return old;
    }

    @Override
    public int size() {
        return end - start;
    }
}
