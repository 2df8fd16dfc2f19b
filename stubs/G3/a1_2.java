// Stand-in: the trigger component of Play services' measurement SDK under the obfuscated name a1_2
// (no registry here serves Play services), through which the app registers its trigger URIs. S is
// the delayed trigger task waiting to run (null when none is); N0_2 does the registering.
package G3;

public final class a1_2 extends ScionComponent {

    /** the delayed trigger task, or null */
    public p S;

    a1_2(t0_2 host) {
        super(host);
    }
}
