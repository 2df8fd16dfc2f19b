// Stand-in: the measurement host of Play services' measurement SDK (its "scion") under the
// obfuscated name t0_2 (no registry here serves Play services): it makes and holds the SDK's
// components, x the Context, M the logger (Y_2), K the config (h_2), L the preferences (h0), P the
// utilities (Z1_2), T the trigger component (a1_2), N the worker (r0_2), b0 the batch upload job, R
// the clock, and o() the client of the measurement service (w1_2). i, j, k and l check that a
// component exists and was initialized. The measurement service can't be had here: nothing the
// host does leaves the device.
package G3;

import android.content.Context;

import java.time.Clock;

public final class t0_2 {

    /** the app's context */
    public final Context x;
    /** the clock */
    public final Clock R = Clock.systemUTC();
    /** the worker */
    public final r0_2 N;
    /** the logger */
    public final Y_2 M;
    /** the config */
    public final h_2 K;
    /** the preferences */
    public final h0 L;
    /** the utilities */
    public final Z1_2 P;
    /** the trigger component */
    public final a1_2 T;
    /** the batch upload job */
    public final UploadJob b0;
    private final w1_2 serviceClient;

    public t0_2(Context context) {
        this.x = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.N = new r0_2(this);
        this.M = new Y_2(this);
        this.K = new h_2(this);
        this.L = new h0(this);
        this.P = new Z1_2(this);
        this.T = new a1_2(this);
        this.b0 = new UploadJob(this);
        this.serviceClient = new w1_2(this);
        N.m();
        M.m();
        K.m();
        L.m();
        P.m();
        T.m();
        b0.m();
        serviceClient.m();
    }

    /** the client of the measurement service */
    public w1_2 o() {
        return serviceClient;
    }

    /** Checks the batch upload job. */
    public static void i(ScionComponent component) {
        check(component);
    }

    /** Checks the preferences or the utilities. */
    public static void j(ScionComponent component) {
        check(component);
    }

    /** Checks the trigger component. */
    public static void k(ScionComponent component) {
        check(component);
    }

    /** Checks the logger or the worker. */
    public static void l(ScionComponent component) {
        check(component);
    }

    private static void check(ScionComponent component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
        if (!component.isInitialized()) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /**
     * The job that uploads batches of events. o(latency) schedules it to run no sooner than latency
     * ms from now; with no measurement service here, the schedule is kept and logged, and no upload
     * follows.
     */
    public static final class UploadJob extends ScionComponent {

        private volatile long scheduledAtMillis;

        UploadJob(t0_2 host) {
            super(host);
        }

        /** Schedules the upload no sooner than minLatencyMillis from now. */
        public void o(long minLatencyMillis) {
            l();
            scheduledAtMillis = x.R.millis() + minLatencyMillis;
            x.M.U.c(scheduledAtMillis, "Batch upload scheduled, no measurement service to upload to. At");
        }
    }
}
