package app.session;

import android.content.SharedPreferences;

/**
 * Where the count of offline sessions waiting on the device is kept: the SDK's preferences, under
 * "current_offline_session_count". SessionCoordinator kind 9 decrements it.
 */
public final class OfflineCounterStore {
    public final SharedPreferences preferences;

    public OfflineCounterStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
