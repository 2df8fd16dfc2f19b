// Stand-in: Preferences of androidx.datastore (an AAR no registry here puts on a class path) under
// the invented package store: the stored value of a key, or null.
package store;

public interface KeyValueStore {

    Object get(StoreKey key);
}
