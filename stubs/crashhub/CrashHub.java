// Stand-in: FirebaseCrashlytics (no registry here serves Firebase) under the invented package
// crashhub: the one instance and its core client, and whether collection was switched on or off
// (null while nobody set it).
package crashhub;

import crashcore.CrashClient;

public final class CrashHub {

    private static final CrashHub INSTANCE = new CrashHub();

    public final CrashClient client = new CrashClient();

    public volatile Boolean collectionEnabled;

    private CrashHub() {
    }

    public static CrashHub getInstance() {
        return INSTANCE;
    }

    /** setCrashlyticsCollectionEnabled */
    public void setCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
