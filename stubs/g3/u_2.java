// Stand-in: the sign-in connection of Play services' API manager (com.google.android.gms.common.api.
// internal) under the obfuscated name g3.u_2 (no registry here serves Play services). j is the
// callback that learns how connecting went; the first commit fails it with ConnectionResult code 4
// (sign-in required), which is also all that a stand-in without Play services could tell it.
package g3;

import com.google.android.gms.common.ConnectionResult;

public final class u_2 {

    /** The callback of a connection attempt; c(result) reports its outcome. */
    public interface Callback {
        void c(ConnectionResult result);
    }

    /** the callback */
    public final Callback j;

    public u_2(Callback callback) {
        this.j = callback;
    }
}
