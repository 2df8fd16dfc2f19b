// Stand-in: the cancellation check of androidx.credentials' provider controllers (an AAR no
// registry here puts on a class path) under the invented package cancellation.
package cancellation;

import android.os.CancellationSignal;

public final class CancellationChecks {

    private CancellationChecks() {
    }

    /** True when the signal is there and cancelled; the request is then dropped. */
    public static boolean isCancelled(CancellationSignal signal) {
        if (signal != null && signal.isCanceled()) {
            android.util.Log.i("CredManProvService", "the flow has been canceled");
            return true;
        }
        return false;
    }
}
