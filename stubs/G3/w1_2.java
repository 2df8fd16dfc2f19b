// Stand-in: the client of the measurement service in Play services' measurement SDK under the
// obfuscated name w1_2 (no registry here serves Play services). r() is whether it talks to the
// remote service (never here: Play services can't be had); v(name) is told the service went away;
// A(forUpload) gives the app info (b2_2) that goes with a call; y(call) runs a call once the
// service is connected, so here the call waits in a queue of at most 1000, and past that it is
// dropped.
package G3;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class w1_2 extends ScionComponent {

    private final List<Runnable> waiting = new ArrayList<>();
    private volatile boolean connected;

    w1_2(t0_2 host) {
        super(host);
    }

    /** Whether the client talks to the remote measurement service. */
    public boolean r() {
        return connected;
    }

    /** onServiceDisconnected(name) */
    public void v(ComponentName name) {
        connected = false;
        x.M.U.c(name, "Disconnected from device MeasurementService");
    }

    /** The app info for a call; forUpload marks one made for an upload. */
    @SuppressWarnings("deprecation")
    public b2_2 A(boolean forUpload) {
        String packageName = x.x.getPackageName();
        String version = null;
        try {
            PackageInfo info = x.x.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            x.M.P.c(packageName, "Package info not found");
        }
        return new b2_2(packageName, version, forUpload);
    }

    /** Runs call once the service is connected; until then it waits. */
    public void y(Runnable call) {
        if (connected) {
            call.run();
            return;
        }
        synchronized (waiting) {
            if (waiting.size() >= 1000) {
                x.M.M.b("Discarding data. Max runnable queue size reached");
                return;
            }
            waiting.add(call);
        }
    }

    /** The connection dropped: the client counts as disconnected until it connects again. */
    void reset() {
        connected = false;
        x.M.U.b("Measurement service connection reset");
    }
}
