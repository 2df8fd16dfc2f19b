// Stand-in for androidx.credentials' Play services provider, CredentialProviderPlayServicesImpl (an
// AAR no registry here puts on a class path). Play services sign-in is a host that can't be had
// here: the provider reports itself unavailable, so credential requests take the library's
// "unsupported" path. The four static methods are the provider's task listeners under the names
// the first commit calls them by; each hands what a Play services task answered to the caller's
// callback unchanged.
package androidx.credentials.playservices;

import android.content.Context;
import androidx.credentials.CredentialManagerCallback;
import kotlin.jvm.internal.Ref;

public final class CredentialProviderPlayServicesImpl {
    private final Context context;

    public CredentialProviderPlayServicesImpl(Context context) {
        this.context = context;
    }

    /** Play services can't be had here, so this provider never is. */
    public boolean isAvailableOnDevice() {
        return false;
    }

    /** A task's success: the callback gets its result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void $r8$lambda$wNyRQU4FRR3qZkFIXqBcIQRWXcc(CredentialManagerCallback callback, Object result) {
        callback.onResult(result);
    }

    /** A request task's success: the callback gets its result. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void $r8$lambda$NQbSk4pvJcM237tlhW3qXRMIF0Y(CredentialManagerCallback callback, Object result) {
        callback.onResult(result);
    }

    /** An error worked out earlier: the callback gets the exception held in errorRef. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void $r8$lambda$EfEsA0oxTYc7AqOZZSNy2cLCz_o(CredentialManagerCallback callback, Ref.ObjectRef errorRef) {
        callback.onError((Throwable) errorRef.element);
    }

    /** A task's failure: the callback gets the exception. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void $r8$lambda$AS0yfz0pVQO1Ewzm5zGeHqWtm6I(CredentialManagerCallback callback, Exception failure) {
        callback.onError(failure);
    }
}
