// Stand-in: a credential provider controller of androidx.credentials (an AAR no registry here puts
// on a class path) under the invented package providers: gives the callback its request answers.
package providers;

import androidx.credentials.CredentialManagerCallback;

public interface CallbackProvider {

    CredentialManagerCallback getCallback();
}
