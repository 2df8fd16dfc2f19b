// Stand-in for androidx.datastore.preferences.core's Preferences (an AAR no registry here puts on
// a class path): a read-only map from typed keys to values.
package androidx.datastore.preferences.core;

import java.util.Map;

public abstract class Preferences {

    Preferences() {
    }

    /** The value under key, or null. */
    public abstract <T> T get(Key<T> key);

    public abstract <T> boolean contains(Key<T> key);

    /** Every key and its value, unmodifiable. */
    public abstract Map<Key<?>, Object> asMap();

    /** A mutable copy. */
    public final MutablePreferences toMutablePreferences() {
        return new MutablePreferences(asMap(), false);
    }

    /** A read-only copy. */
    public final Preferences toPreferences() {
        return new MutablePreferences(asMap(), true);
    }

    /**
     * A key: a name and, by the function that made it, the type of its value. Keys are equal
     * when their names are, so reading a name through a key of another type fails with a
     * ClassCastException.
     */
    public static final class Key<T> {
        private final String name;

        public Key(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Key && name.equals(((Key<?>) other).name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
