// Stand-in: Firebase Crashlytics' origin event logger (CrashlyticsOriginAnalyticsEventLogger's
// receiver) under the invented package crashlytics: counts down the latch a crash report waits on
// once the "_ae" app-exception event it logged comes back.
package crashlytics;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

import events.AnalyticsEventReceiver;

public final class CrashlyticsEventReceiver implements AnalyticsEventReceiver {
    public volatile CountDownLatch eventLatch;

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        if (latch != null && "_ae".equals(name)) {
            latch.countDown();
        }
    }
}
