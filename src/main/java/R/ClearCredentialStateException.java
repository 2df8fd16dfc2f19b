/*
 * Exception for failures while clearing credential state; the no-argument form supplies a fixed
 * message about missing provider dependencies, and both convenience constructors delegate to the
 * two-argument one.
 */
package R;

public final class ClearCredentialStateException extends Exception {
    public ClearCredentialStateException(String str) {
        this("android.credentials.ClearCredentialStateException.TYPE_UNKNOWN", str);
    }

    public ClearCredentialStateException() {
        this("androidx.credentials.TYPE_CLEAR_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", "clearCredentialStateAsync no provider dependencies found - please ensure the desired provider dependencies are added");
    }

    public ClearCredentialStateException(String str, CharSequence charSequence) {
        // Only the message reaches Exception, and a null CharSequence leaves the message null.
        super(charSequence != null ? charSequence.toString() : null);
    }
}
