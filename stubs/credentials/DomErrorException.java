// Stand-in: GetPublicKeyCredentialDomException of androidx.credentials (an AAR no registry here
// puts on a class path) under the invented package credentials: a passkey request failed with a
// DOM error; its type joins the DOM-exception type and the error's type.
package credentials;

import R.CredentialException;

public final class DomErrorException extends CredentialException {

    public final DomError domError;

    public DomErrorException(DomError domError, CharSequence message) {
        super("androidx.credentials.TYPE_GET_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/" + domError.type, message);
        this.domError = domError;
    }
}
