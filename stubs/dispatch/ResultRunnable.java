// Stand-in: a lambda of androidx.credentials' framework provider (an AAR no registry here serves,
// bundled under the invented package dispatch) that hands a credential call's outcome to its
// callback on the caller's executor. Kind 1 reports the error.
package dispatch;

import androidx.credentials.CredentialManagerCallback;

public final class ResultRunnable implements Runnable {
    public final CredentialManagerCallback callback;
    public final Object value;
    public final int kind;

    public ResultRunnable(CredentialManagerCallback callback, Object value, int kind) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                callback.onError((Throwable) value);
                return;
        }
    }
}
