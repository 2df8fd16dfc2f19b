// Stand-in: the per-API connection that Play services' API manager keeps (com.google.android.gms.
// common.api.internal) under the obfuscated name g3.m_2 (no registry here serves Play services).
// d is its client (f3.c_2); d() is the step that runs once the client has connected, to hand on the
// calls queued until then. Play services can't be had here: no client connects and no call is
// queued, so d() has nothing to hand on.
package g3;

public final class m_2 {

    /** the client of this connection */
    public final f3.c_2 d;

    public m_2(f3.c_2 client) {
        this.d = client;
    }

    /** The connected step; without Play services no call waits for it. */
    public void d() {
    }
}
