// Stand-in: androidx.credentials' CustomCredential (an AAR no registry here puts on a class path)
// under the obfuscated name Q.i_2: a credential of a type that a provider defines, such as a Google
// ID token; an empty type is refused.
package Q;

import android.os.Bundle;

public final class i_2 extends c_2 {

    public i_2(String type, Bundle data) {
        super(type, data);
        if (type.isEmpty()) {
            throw new IllegalArgumentException("type should not be empty");
        }
    }
}
