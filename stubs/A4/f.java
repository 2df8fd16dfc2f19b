// Stand-in: an API outline that R8 wrote for Google's identity library (com.google.android.
// libraries.identity.googleid, no registry here serves it) under the obfuscated name A4.f: the
// API 33 call that reads the profile picture URI out of a Google ID token credential's bundle,
// with the key written in. m returns the Uri, or null when the bundle holds none.
package A4;

import android.net.Uri;
import android.os.Bundle;

public final class f {
    private f() {
    }

    /** bundle.getParcelable(BUNDLE_KEY_PROFILE_PICTURE_URI, Uri.class); needs API 33. */
    public static Object m(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
}
