// Stand-in: a component of Play services' measurement SDK under the obfuscated name C0.u_2 (no
// registry here serves Play services) as the first commit reaches it: a task that holds the
// measurement host (G3.t0_2) in b, whose run asks the host for a delayed upload.
package C0;

import G3.t0_2;

public final class u_2 {
    /** the measurement host */
    public final t0_2 b;

    public u_2(t0_2 host) {
        this.b = host;
    }
}
