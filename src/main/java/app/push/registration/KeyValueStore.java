/*
 * Declares a string-keyed store with a bulk read, a get that falls back to a default, put, remove
 * and clear of a list of keys; isEnabled reports true unless an implementation overrides it.
 */
package app.push.registration;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

public interface KeyValueStore {
    KeyValueStoreCompanion Companion = KeyValueStoreCompanion.INSTANCE;

    default boolean isEnabled() {
        return true;
    }

    void clear(List keys);

    void put(Object value, String key);

    void remove(String key);

    LinkedHashMap getAll();

    Object get(String key, Serializable defaultValue);

}
