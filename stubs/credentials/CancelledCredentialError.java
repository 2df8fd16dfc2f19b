// Stand-in: GetCredentialCancellationException of androidx.credentials (an AAR no registry here
// puts on a class path) under the invented package credentials: the user cancelled the request.
package credentials;

import R.CredentialException;

public final class CancelledCredentialError extends CredentialException {

    public CancelledCredentialError(CharSequence message) {
        super("android.credentials.GetCredentialException.TYPE_USER_CANCELED", message);
    }
}
