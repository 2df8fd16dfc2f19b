// Stand-in: a call to the measurement service in Play services' measurement SDK under the
// obfuscated name r1_2 (no registry here serves Play services), built as (client, app info, kind)
// and handed to the client's y(call); the first commit builds kind 2, which asks the service to
// upload the app's events. It runs only once the service is connected, which can't happen here;
// if it runs, it logs that there is no service to upload to.
package G3;

public final class r1_2 implements Runnable {

    private final w1_2 client;
    private final b2_2 appInfo;
    private final int kind;

    public r1_2(w1_2 client, b2_2 appInfo, int kind) {
        if (kind != 2) {
            throw new IllegalArgumentException("Unknown service call kind " + kind);
        }
        this.client = client;
        this.appInfo = appInfo;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.x.M.P.c(appInfo.packageName, "No measurement service to upload to, events stay on the device for");
    }
}
