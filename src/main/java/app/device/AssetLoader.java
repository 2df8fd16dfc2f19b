package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.provider.Settings;

import java.util.UUID;

/**
 * What the SDK reports about the device: its id, a unique id of this installation and whether it
 * is a tablet.
 */
public final class AssetLoader {
    private AssetLoader() {
    }

    /** The device's Android id, or "" when it has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * A random id made on the first call and kept in the SDK's preferences, so it stays the same
     * for the installation.
     */
    public static synchronized String generateUniqueId(Context context) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences preferences = context.getSharedPreferences("UXCamPreferences", 0);
        String id = preferences.getString("unique_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("unique_device_id", id).apply();
        }
        return id;
    }

    /** True when the screen is at least the large size class. */
    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
