/*
 * Credential-creation failure that passes its type and message straight to F0.d_2.
 */
package R;

public final class CreateCredentialException extends F0.d_2 {
    public CreateCredentialException(String str, CharSequence charSequence) {
        super(str, charSequence);
    }
}
