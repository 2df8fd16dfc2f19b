// Stand-in: androidx.credentials' GetCredentialResponse (an AAR no registry here puts on a class
// path) under the obfuscated name Q.l_2: the credential (a) that a get request answered with.
package Q;

public final class l_2 {
    /** credential */
    public final c_2 a;

    public l_2(c_2 credential) {
        this.a = credential;
    }
}
