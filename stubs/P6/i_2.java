// Stand-in for the command processor of the Flutter Firebase Messaging plugin's own copy of
// JobIntentService under the obfuscated name P6.i_2: what one run of the work loop needs. J is the
// main-thread Handler on which the loop posts its end, K the service whose work it drains (an
// io.flutter.plugins.firebase.messaging.a_2). The loop itself is the first commit's
// app.capture.DispatchRunnable (kind 19 drains, kind 18 tells the service it has finished). The
// obfuscated build merges other classes of the same shape under this name, such as the product's
// video encryptor that app.uxcam.SdkBridge makes from a File; those are not this class.
package P6;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugins.firebase.messaging.a_2;

public final class i_2 {

    public final Object J;
    public final Object K;

    public i_2(a_2 service) {
        if (service == null) {
            throw new NullPointerException("service");
        }
        this.J = new Handler(Looper.getMainLooper());
        this.K = service;
    }
}
