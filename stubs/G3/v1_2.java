// Stand-in: the connection to the measurement service in Play services' measurement SDK under the
// obfuscated name v1_2 (no registry here serves Play services); J is the client (w1_2) it belongs
// to.
package G3;

public final class v1_2 {

    /** the client */
    public final w1_2 J;

    public v1_2(w1_2 client) {
        this.J = client;
    }
}
