package keys;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Builds the keys that a session's cached answers are stored under: the app key's region and a
 * digest of the key, joined, and kept so that the same pair always gives the same instance. kind
 * names the cache the keys are for.
 */
public final class KeyCache {
    public final int kind;
    private final ConcurrentHashMap<String, String> keys = new ConcurrentHashMap<>();

    public KeyCache(int kind) {
        this.kind = kind;
    }

    public String buildKey(String region, String digest) {
        String key = region + "_" + digest;
        String known = keys.putIfAbsent(key, key);
        return known != null ? known : key;
    }
}
