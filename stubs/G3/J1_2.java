// Stand-in: the job component of the upload controller (T1_2) in Play services' measurement SDK
// under the obfuscated name J1_2 (no registry here serves Play services); the first commit makes and
// initializes it.
package G3;

public final class J1_2 extends ScionComponent {

    public J1_2(T1_2 controller) {
        super(controller);
    }
}
