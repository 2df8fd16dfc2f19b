/*
 * Abstract base for the credential exceptions: the message becomes the detail text (null stays
 * null), and a null type is rejected after the superclass constructor has run.
 */
package R;



public abstract class CredentialException extends Exception {
    public static final int DEFAULT_VALUE = 0;

    public CredentialException(String str, CharSequence charSequence) {
        super(charSequence != null ? charSequence.toString() : null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "type");
    }
}
