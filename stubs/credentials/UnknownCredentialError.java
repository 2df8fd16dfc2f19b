// Stand-in: GetCredentialUnknownException of androidx.credentials (an AAR no registry here puts on
// a class path) under the invented package credentials: the request failed for an unknown reason.
package credentials;

import R.CredentialException;

public final class UnknownCredentialError extends CredentialException {

    public UnknownCredentialError(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", message);
    }
}
