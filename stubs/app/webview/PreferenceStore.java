// Stand-in: Play services measurement's preference store (an internal class of its SDK, which no
// registry here serves), which WebViewStamper's health-monitor role writes to: checkThread()
// asserts the worker thread, preferences() is the store's SharedPreferences.
package app.webview;

import android.content.SharedPreferences;

public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void checkThread() {
    }

    public SharedPreferences preferences() {
        return preferences;
    }
}
