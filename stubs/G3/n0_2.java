// Stand-in: the settings source of the upload controller (T1_2) in Play services' measurement SDK
// under the obfuscated name n0_2 (no registry here serves Play services), which the controller
// hands to the config (h_2.K).
package G3;

public final class n0_2 {

    final T1_2 controller;

    public n0_2(T1_2 controller) {
        this.controller = controller;
    }
}
