// Stand-in: the upload scheduler of the upload controller (T1_2) in Play services' measurement SDK
// under the obfuscated name e0_2 (no registry here serves Play services); a is the controller,
// whose upload pass (N()) the first commit runs through it (DispatchRunnable kind 3).
package G3;

public final class e0_2 {

    /** the controller */
    public final T1_2 a;

    public e0_2(T1_2 controller) {
        this.a = controller;
    }
}
