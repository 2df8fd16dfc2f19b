/*
 * Credential-retrieval failure; the one-argument form uses the unknown type, while the
 * two-argument form also rejects an empty type with IllegalArgumentException once the base class
 * has rejected null.
 */
package R;

public final class GetCredentialException extends CredentialException {
    public GetCredentialException(CharSequence charSequence) {
        super("android.credentials.GetCredentialException.TYPE_UNKNOWN", charSequence);
    }

    public GetCredentialException(String str, CharSequence charSequence) {
        super(str, charSequence);
        if (str.length() <= 0) {
            throw new IllegalArgumentException("type must not be empty");
        }
    }
}
