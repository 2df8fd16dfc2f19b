// Stand-in: a check component of the upload controller (T1_2) in Play services' measurement SDK
// under the obfuscated name c0_2 (no registry here serves Play services), made with a kind (the
// first commit makes kind 1) and initialized.
package G3;

public final class c0_2 extends ScionComponent {

    final int kind;

    public c0_2(T1_2 controller, int kind) {
        super(controller);
        this.kind = kind;
    }
}
