// Stand-in: GetCredentialUnsupportedException of androidx.credentials (an AAR no registry here
// puts on a class path) under the invented package credentials: the device does not support credential requests.
package credentials;

import R.CredentialException;

public final class UnsupportedCredentialError extends CredentialException {

    public UnsupportedCredentialError(CharSequence message) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_UNSUPPORTED_EXCEPTION", message);
    }
}
