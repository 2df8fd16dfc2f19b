// Stand-in: GoogleIdTokenCredential of Google's identity library (com.google.android.libraries.
// identity.googleid, no registry here serves it) under the obfuscated name L3.c_2: the Google ID
// token that a sign-in hands back, built from the credential's bundle. The first commit builds it
// with (id, idToken, displayName, familyName, givenName, profilePictureUri, phoneNumber) and reads
// its fields c to i; g is the picture URI, and the rest follow from the caller passing d, e, f, h,
// i, c to a profile whose parameters run displayName, familyName, givenName, id, idToken,
// phoneNumber. An id or token that is missing or empty is refused (the caller wraps that in
// A3.a_2).
package L3;

import android.net.Uri;

public final class c_2 {

    /** phoneNumber */
    public final String c;
    /** displayName */
    public final String d;
    /** familyName */
    public final String e;
    /** givenName */
    public final String f;
    /** profilePictureUri */
    public final Uri g;
    /** id */
    public final String h;
    /** idToken */
    public final String i;

    public c_2(String id, String idToken, String displayName, String familyName, String givenName,
            Uri profilePictureUri, String phoneNumber) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("id should not be empty");
        }
        if (idToken == null || idToken.isEmpty()) {
            throw new IllegalArgumentException("idToken should not be empty");
        }
        this.h = id;
        this.i = idToken;
        this.d = displayName;
        this.e = familyName;
        this.f = givenName;
        this.g = profilePictureUri;
        this.c = phoneNumber;
    }
}
