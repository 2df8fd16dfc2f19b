// Stand-in: androidx.credentials' Credential (an AAR no registry here puts on a class path) under
// the obfuscated name Q.c_2: a credential's type (a) and its data (b).
package Q;

import android.os.Bundle;

public abstract class c_2 {
    /** type */
    public final String a;
    /** data */
    public final Bundle b;

    public c_2(String type, Bundle data) {
        this.a = type;
        this.b = data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(type=" + a + ")";
    }
}
