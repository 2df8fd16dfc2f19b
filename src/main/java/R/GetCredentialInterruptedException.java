/*
 * Credential-retrieval failure fixed to the interrupted type, carrying only the given message.
 */
package R;

public final class GetCredentialInterruptedException extends CredentialException {
    public GetCredentialInterruptedException(CharSequence charSequence) {
        super("android.credentials.GetCredentialException.TYPE_INTERRUPTED", charSequence);
    }
}
