// Stand-in: the upload controller of Play services' measurement SDK under the obfuscated name T1_2
// (no registry here serves Play services). The first commit initializes it (DispatchRunnable kind
// 7): it makes its components (J the event store o_2, P the upload settings y1_2, M, O and L the
// service, check and job components, R, K and the settings source x), counts those made (Y) and
// initialized (Z), and sets T once it is ready. b() is the logger, c() the clock, e() the worker,
// e0() the config; T(component) checks a component exists and was initialized; N() is the upload
// pass. The measurement service can't be had here, so the pass uploads nothing: it logs how many
// events wait in the store.
package G3;

import android.database.Cursor;

import java.time.Clock;
import java.util.concurrent.atomic.AtomicBoolean;

public final class T1_2 {

    final t0_2 scion;
    /** the event store */
    public o_2 J;
    /** the upload scheduler */
    public e0_2 K;
    /** the job component */
    public J1_2 L;
    /** the service component */
    public c_2 M;
    /** the check component */
    public c0_2 O;
    /** the upload settings */
    public y1_2 P;
    /** the controller's own component */
    public j0_2 R;
    /** whether the controller is fully initialized */
    public final AtomicBoolean T = new AtomicBoolean(false);
    /** the settings source */
    public final n0_2 x;
    /** components made */
    public int Y;
    /** components initialized */
    public int Z;

    public T1_2(U1_2 options) {
        this.scion = new t0_2(options.context);
        this.x = new n0_2(this);
    }

    /** the logger */
    public Y_2 b() {
        return scion.M;
    }

    /** the clock */
    public Clock c() {
        return scion.R;
    }

    /** the worker */
    public r0_2 e() {
        return scion.N;
    }

    /** the config */
    public h_2 e0() {
        return scion.K;
    }

    /** Checks that component exists and was initialized. */
    public static void T(ScionComponent component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
        if (!component.isInitialized()) {
            throw new IllegalStateException("Component not initialized: " + component.getClass());
        }
    }

    /** The upload pass: with no service to upload to, it counts the events waiting. */
    public void N() {
        if (!T.get() || J == null) {
            return;
        }
        long waiting;
        try (Cursor cursor = J.b0().rawQuery("SELECT COUNT(*) FROM raw_events", null)) {
            waiting = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        }
        b().U.c(waiting, "No measurement service to upload to. Events waiting");
    }
}
