// Stand-in: the base of the components of Play services' measurement SDK (no registry here serves
// Play services). The first commit never names this class; it reaches its members on each
// component: x, the measurement host (t0_2) the component belongs to; m(), which initializes the
// component once; l(), which checks that it was; k(), which checks that the call runs on the
// host's worker thread (r0_2). A component of the upload controller (T1_2) counts itself there when
// made (Y) and when initialized (Z).
package G3;

public abstract class ScionComponent {

    /** the measurement host */
    public final t0_2 x;
    private final T1_2 controller;
    private volatile boolean initialized;

    protected ScionComponent(t0_2 host) {
        this.x = host;
        this.controller = null;
    }

    protected ScionComponent(T1_2 controller) {
        this.x = controller.scion;
        this.controller = controller;
        controller.Y++;
    }

    /** initialize(): once only */
    public final void m() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        initialized = true;
        if (controller != null) {
            controller.Z++;
        }
    }

    /** checkInitialized() */
    public final void l() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /** checkOnWorkerThread() */
    public final void k() {
        x.N.checkOnWorkerThread();
    }

    final boolean isInitialized() {
        return initialized;
    }
}
