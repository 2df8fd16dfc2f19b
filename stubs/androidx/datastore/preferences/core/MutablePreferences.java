// Stand-in for androidx.datastore.preferences.core's MutablePreferences (an AAR no registry here
// puts on a class path). What an edit block changes; frozen once the edit has ended, after which
// changes throw.
package androidx.datastore.preferences.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutablePreferences extends Preferences {
    private final Map<Key<?>, Object> values = new LinkedHashMap<>();
    private volatile boolean frozen;

    MutablePreferences(Map<Key<?>, Object> initial, boolean frozen) {
        values.putAll(initial);
        this.frozen = frozen;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Key<T> key) {
        return (T) values.get(key);
    }

    @Override
    public synchronized <T> boolean contains(Key<T> key) {
        return values.containsKey(key);
    }

    @Override
    public synchronized Map<Key<?>, Object> asMap() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** Puts value under key; a null value removes the key. A set is kept as an unmodifiable copy. */
    public synchronized <T> void set(Key<T> key, T value) {
        checkNotFrozen();
        if (value == null) {
            values.remove(key);
        } else if (value instanceof Set) {
            values.put(key, Collections.unmodifiableSet(new java.util.LinkedHashSet<>((Set<?>) value)));
        } else {
            values.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T remove(Key<T> key) {
        checkNotFrozen();
        return (T) values.remove(key);
    }

    public synchronized void clear() {
        checkNotFrozen();
        values.clear();
    }

    void freeze() {
        frozen = true;
    }

    private void checkNotFrozen() {
        if (frozen) {
            throw new IllegalStateException("Preferences can't be changed once their edit has ended");
        }
    }

    @Override
    public synchronized boolean equals(Object other) {
        return other instanceof Preferences && values.equals(((Preferences) other).asMap());
    }

    @Override
    public synchronized int hashCode() {
        return values.hashCode();
    }

    @Override
    public synchronized String toString() {
        return values.toString();
    }
}
