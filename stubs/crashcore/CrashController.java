// Stand-in: CrashlyticsController of Firebase Crashlytics (no registry here serves Firebase) under
// the invented package crashcore, as far as sending reports goes: whether the unsent reports were
// asked for, the task telling whether there are any (none are kept here), and the send decision.
package crashcore;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CrashController {

    /** A task and the source that completes it. */
    public static final class Pending {
        public final K3.j<Boolean> source = new K3.j<>();
        public final K3.i_2<Boolean> task = source.getTask();
    }

    public final AtomicBoolean checkStarted = new AtomicBoolean(false);
    public final Pending unsentReports = new Pending();
    public final K3.j<Boolean> sendDecision = new K3.j<>();
    public final Pending decisionMade = new Pending();

    public CrashController() {
        // No reports are kept on this device, so the check answers at once that there are none.
        unsentReports.source.trySetResult(Boolean.FALSE);
    }
}
