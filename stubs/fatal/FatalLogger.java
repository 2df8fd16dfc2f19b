// Stand-in: the fatal-error path of the Firebase Crashlytics Flutter plugin (no registry here
// serves Flutter plugins) under the invented package fatal: records the error as fatal on the
// Crashlytics client, which keeps it on the device.
package fatal;

import crashhub.CrashHub;

public final class FatalLogger {

    private FatalLogger() {
    }

    public static void logFatal(Throwable error) {
        CrashHub.getInstance().client.errors.add(error);
        CrashHub.getInstance().client.internalKeys.put("com.crashlytics.flutter.fatal", "true");
    }
}
