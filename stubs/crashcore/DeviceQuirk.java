// Stand-in: the step of Firebase Crashlytics (no registry here serves Firebase) under the invented
// name crashcore.DeviceQuirk that records a non-fatal error (CrashlyticsCore.logException): kind 0
// keeps the error with the client's recorded errors.
package crashcore;

public final class DeviceQuirk implements Runnable {

    public final CrashClient client;
    public final Throwable error;
    public final int kind;

    public DeviceQuirk(CrashClient client, Throwable error, int kind) {
        this.client = client;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.errors.add(error);
    }
}
