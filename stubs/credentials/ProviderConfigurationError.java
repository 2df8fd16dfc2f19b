// Stand-in: GetCredentialProviderConfigurationException of androidx.credentials (an AAR no registry here
// puts on a class path) under the invented package credentials: the credential provider is missing or not set up.
package credentials;

import R.CredentialException;

public final class ProviderConfigurationError extends CredentialException {

    public ProviderConfigurationError(CharSequence message) {
        super("androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION", message);
    }
}
