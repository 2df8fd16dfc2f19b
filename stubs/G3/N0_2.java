// Stand-in: a task of the trigger component (a1_2) of Play services' measurement SDK under the
// obfuscated name N0_2 (no registry here serves Play services), built as (component, kind); the
// first commit runs kind 3, which registers the app's trigger URIs on a thread of its own. The
// measurement service that takes them can't be had here, so the run logs that they stay
// unregistered.
package G3;

public final class N0_2 implements Runnable {

    private final a1_2 component;
    private final int kind;

    public N0_2(a1_2 component, int kind) {
        if (kind != 3) {
            throw new IllegalArgumentException("Unknown trigger task kind " + kind);
        }
        this.component = component;
        this.kind = kind;
    }

    @Override
    public void run() {
        component.x.M.P.b("registerTrigger: no measurement service here, triggers stay unregistered");
    }
}
