// Stand-in for androidx.credentials' CredentialManagerCallback (an AAR no registry here puts on a
// class path): how a credential request answers, with a result or an error.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Throwable> {
    void onResult(R result);

    void onError(E error);
}
