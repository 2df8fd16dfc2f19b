// Stand-in: androidx.credentials' CredentialManagerCallback under the obfuscated name Q.d_2, as the
// first commit implements it: onResult and d (onError). It is the same interface as the stand-in
// androidx.credentials.CredentialManagerCallback, so that whatever answers the one answers the
// other: onError hands on to d.
package Q;

import androidx.credentials.CredentialManagerCallback;

public interface d_2 extends CredentialManagerCallback<Object, Throwable> {
    /** onError */
    void d(Object error);

    @Override
    default void onError(Throwable error) {
        d(error);
    }
}
