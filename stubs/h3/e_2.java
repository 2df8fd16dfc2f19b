// Stand-in: BaseGmsClient of Play services (com.google.android.gms.common.internal) under the
// obfuscated name h3.e_2 (no registry here serves Play services): the client bound to a Play
// services API. f(reason) is disconnect(reason). Play services can't be had here, so the client is
// never connected; disconnect keeps the reason it was given.
package h3;

public abstract class e_2 implements f3.c_2 {

    /** why the client was last disconnected */
    protected volatile String lastDisconnectMessage;

    protected e_2() {
    }

    /** disconnect(reason) */
    public void f(String reason) {
        lastDisconnectMessage = reason;
    }
}
