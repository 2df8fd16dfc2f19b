// Stand-in: the key-setting step of Firebase Crashlytics (no registry here serves Firebase) under
// the invented package crashcore: sets one key on the client, as a custom key (kind 0) or an
// internal key (kind 1). Keys and values are cut to 1024 characters.
package crashcore;

public final class MetadataTask implements Runnable {

    public final CrashClient client;
    public final String key;
    public final String value;
    public final int kind;

    public MetadataTask(CrashClient client, String key, String value, int kind) {
        this.client = client;
        this.key = key;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        String k = trim(key);
        String v = value == null ? "" : trim(value);
        if (kind == 1) {
            client.internalKeys.put(k, v);
        } else {
            client.customKeys.put(k, v);
        }
    }

    private static String trim(String text) {
        String t = text.trim();
        return t.length() > 1024 ? t.substring(0, 1024) : t;
    }
}
