// Stand-in: GetCredentialCustomException of androidx.credentials (an AAR no registry here puts on
// a class path) under the invented package credentials: a failure of a type the library does not
// know, keeping that type and the message.
package credentials;

import R.CredentialException;

public final class CustomCredentialException extends CredentialException {

    public final String type;

    public CustomCredentialException(String type, CharSequence message) {
        super(type, message);
        this.type = type;
    }
}
