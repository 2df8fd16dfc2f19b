// Stand-in: Preferences.Key of androidx.datastore (an AAR no registry here puts on a class path)
// under the invented package store: a named key; keys with the same name are equal.
package store;

public final class StoreKey {

    public final String name;

    public StoreKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoreKey && ((StoreKey) other).name.equals(name);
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
