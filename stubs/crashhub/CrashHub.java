// Stand-in: FirebaseCrashlytics (no registry here serves Firebase) under the invented package
// crashhub: the one instance and its core client.
package crashhub;

import crashcore.CrashClient;

public final class CrashHub {

    private static final CrashHub INSTANCE = new CrashHub();

    public final CrashClient client = new CrashClient();

    private CrashHub() {
    }

    public static CrashHub getInstance() {
        return INSTANCE;
    }
}
