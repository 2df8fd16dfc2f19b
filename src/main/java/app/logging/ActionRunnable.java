/*
 * Runnable whose run performs one of six fixed actions, chosen by the kind given at construction;
 * two of those actions throw instead of returning.
 */
package app.logging;

import com.uxcam.UXCam;

import io.flutter.plugins.firebase.crashlytics.FirebaseCrashlyticsTestCrash;
import io.sentry.android.core.internal.util.AndroidThreadChecker;
import io.sentry.android.ndk.SentryNdk;

public final class ActionRunnable implements Runnable {

    public final int kind;

    public ActionRunnable(int i) {
        kind = i;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                UXCam.l();
            }
            break;
            case 1:
                // throw null raises a NullPointerException on whichever thread runs this.
                throw null;
            // Kind 2 does nothing.
            case 2: {
            }
            break;
            case 3:
                throw new FirebaseCrashlyticsTestCrash();
            case 4: {
                AndroidThreadChecker.a();
            }
            break;
            // Any kind not matched above, negative values included, ends here.
            default: {
                SentryNdk.a();
            }
            break;
        }
    }
}
