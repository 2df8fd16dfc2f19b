// Stand-in: NoCredentialException of androidx.credentials (an AAR no registry here
// puts on a class path) under the invented package credentials: no credential is available for the request.
package credentials;

import R.CredentialException;

public final class NoCredentialError extends CredentialException {

    public NoCredentialError(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", message);
    }
}
