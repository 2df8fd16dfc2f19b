package app.push.registration;

/**
 * The companion of KeyValueStore: the one instance that KeyValueStore.Companion names.
 */
public final class KeyValueStoreCompanion {
    public static final KeyValueStoreCompanion INSTANCE = new KeyValueStoreCompanion();

    private KeyValueStoreCompanion() {
    }
}
