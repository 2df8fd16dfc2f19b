package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connectivity, read from the active network. A missing ConnectivityManager or a
 * refused read (no ACCESS_NETWORK_STATE permission) counts as no connection. NetworkInfo is
 * deprecated but still served on every API level, and Robolectric's connectivity shadow drives it.
 */
@SuppressWarnings("deprecation")
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** Whether the active network is connected. */
    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the active network is metered (mobile data, a metered hotspot). Callers check
     * isConnected first; without a readable network this is false.
     */
    public static boolean isMetered(Context context) {
        ConnectivityManager manager = connectivityManager(context);
        if (manager == null) {
            return false;
        }
        try {
            return manager.isActiveNetworkMetered();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Whether the active network is connected over Wi-Fi. */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the active network is connected over mobile data. */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static ConnectivityManager connectivityManager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo activeNetworkInfo(Context context) {
        ConnectivityManager manager = connectivityManager(context);
        if (manager == null) {
            return null;
        }
        try {
            return manager.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            // SecurityException without ACCESS_NETWORK_STATE.
            return null;
        }
    }
}
