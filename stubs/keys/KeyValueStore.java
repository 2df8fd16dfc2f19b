// Stand-in: Firebase Crashlytics' custom-keys store of its user metadata (an SDK no registry here
// serves) under the invented name keys.KeyValueStore; made with its owner and whether it holds
// internal keys. The first commit only makes it.
package keys;

public final class KeyValueStore {
    public final Object owner;
    public final boolean internal;

    public KeyValueStore(Object owner, boolean internal) {
        this.owner = owner;
        this.internal = internal;
    }
}
