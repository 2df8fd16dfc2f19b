// Stand-in: FirebaseCrashlytics (no registry here serves Firebase) under the invented package
// crashreports, as its Flutter plugin reaches it: the core, with its controller and whether
// collection is on.
package crashreports;

import crashcore.CrashController;

public final class Crashlytics {

    /** CrashlyticsCore */
    public static final class Core {
        public final CrashController controller = new CrashController();
        public volatile Boolean collectionEnabled = Boolean.TRUE;
    }

    private static final Crashlytics INSTANCE = new Crashlytics();

    public final Core core = new Core();

    private Crashlytics() {
    }

    public static Crashlytics getInstance() {
        return INSTANCE;
    }
}
