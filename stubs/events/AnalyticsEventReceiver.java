// Stand-in: Firebase Crashlytics' AnalyticsEventReceiver under the invented package events: told
// of each analytics event with its name and params.
package events;

import android.os.Bundle;

public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
