// Stand-in: GoogleIdTokenParsingException of Google's identity library (com.google.android.
// libraries.identity.googleid, no registry here serves it) under the obfuscated name A3.a_2: a
// credential bundle that can't be read as a Google ID token (L3.c_2), with the cause.
package A3;

public final class a_2 extends Exception {

    public a_2(Throwable cause) {
        super(cause);
    }
}
