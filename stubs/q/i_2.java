// Stand-in: androidx.collection's ArrayMap (a SimpleArrayMap that is a java.util.Map; an AAR no
// registry here puts on a class path) under the obfuscated name q.i_2: entries kept in arrays and
// reached by index as well as by key. e(key) is indexOfKey (-1 when absent), j(index) valueAt,
// h(index) removeAt.
package q;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public final class i_2<K, V> extends AbstractMap<K, V> {
    private final ArrayList<K> keys;
    private final ArrayList<V> values;

    public i_2(int capacity) {
        this.keys = new ArrayList<>(capacity);
        this.values = new ArrayList<>(capacity);
    }

    /** indexOfKey */
    public int e(Object key) {
        for (int i = 0; i < keys.size(); i++) {
            if (Objects.equals(keys.get(i), key)) {
                return i;
            }
        }
        return -1;
    }

    /** valueAt */
    public V j(int index) {
        return values.get(index);
    }

    /** removeAt: the value that was there. */
    public V h(int index) {
        keys.remove(index);
        return values.remove(index);
    }

    @Override
    public int size() {
        return keys.size();
    }

    @Override
    public boolean containsKey(Object key) {
        return e(key) >= 0;
    }

    @Override
    public V get(Object key) {
        int index = e(key);
        return index >= 0 ? values.get(index) : null;
    }

    @Override
    public V put(K key, V value) {
        int index = e(key);
        if (index >= 0) {
            return values.set(index, value);
        }
        keys.add(key);
        values.add(value);
        return null;
    }

    @Override
    public V remove(Object key) {
        int index = e(key);
        return index >= 0 ? h(index) : null;
    }

    @Override
    public void clear() {
        keys.clear();
        values.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {
            @Override
            public int size() {
                return keys.size();
            }

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    private int next;
                    private boolean removable;

                    @Override
                    public boolean hasNext() {
                        return next < keys.size();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        if (!hasNext()) {
                            throw new NoSuchElementException();
                        }
                        int index = next++;
                        removable = true;
                        return new SimpleEntry<K, V>(keys.get(index), values.get(index)) {
                            @Override
                            public V setValue(V value) {
                                super.setValue(value);
                                return values.set(index, value);
                            }
                        };
                    }

                    @Override
                    public void remove() {
                        if (!removable) {
                            throw new IllegalStateException();
                        }
                        removable = false;
                        h(--next);
                    }
                };
            }
        };
    }
}
