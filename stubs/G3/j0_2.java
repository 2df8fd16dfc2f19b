// Stand-in: a component that the upload controller (T1_2) of Play services' measurement SDK makes
// for itself, under the obfuscated name j0_2 (no registry here serves Play services); the first
// commit only makes it and stores it (T1_2.R).
package G3;

public final class j0_2 {

    final T1_2 controller;

    public j0_2(T1_2 controller) {
        this.controller = controller;
    }
}
