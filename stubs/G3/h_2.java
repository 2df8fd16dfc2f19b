// Stand-in: the config of Play services' measurement SDK under the obfuscated name h_2 (no registry
// here serves Play services): v(appId, flag) reads a boolean flag and s(appId, flag) a long one (per
// app overrides would come from the measurement service, which can't be had here, so the flag's
// own value counts); z() is whether this process is Play services' own; J lists the packages
// (comma-separated) whose server-side uploads go at the default latency, K is the settings source
// the upload controller hands over.
package G3;

public final class h_2 extends ScionComponent {

    /** packages with server-side uploads at the default latency, comma-separated; null for none */
    public String J;
    /** the upload controller's settings source */
    public n0_2 K;

    h_2(t0_2 host) {
        super(host);
    }

    /** Whether the app is Play services itself. */
    public boolean z() {
        return "com.google.android.gms".equals(x.x.getPackageName());
    }

    /** A boolean flag for appId. */
    public boolean v(String appId, F flag) {
        return (Boolean) flag.a(null);
    }

    /** A long flag for appId. */
    public long s(String appId, F flag) {
        return (Long) flag.a(null);
    }
}
