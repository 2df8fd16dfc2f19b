// Stand-in: a task of Play services' measurement SDK under the obfuscated name q4.L_2 (no registry
// here serves Play services), as the first commit runs it: it carries the connection to the
// measurement service (G3.v1_2) in J, and its run hands work for that connection's client to the
// SDK's worker.
package q4;

import G3.v1_2;

public final class L_2 {
    /** the service connection */
    public final v1_2 J;

    public L_2(v1_2 connection) {
        this.J = connection;
    }
}
