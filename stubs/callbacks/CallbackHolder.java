// Stand-in: a credential controller of androidx.credentials (an AAR no registry here puts on a
// class path) under the invented package callbacks: holds the callback its request answers.
package callbacks;

import androidx.credentials.CredentialManagerCallback;

public interface CallbackHolder {

    CredentialManagerCallback getCallback();
}
