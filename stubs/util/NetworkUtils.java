// Stand-in: the Firebase Messaging Flutter plugin's utilities (FlutterFirebaseMessagingUtils) under
// the invented name util.NetworkUtils: whether the app's process is in the foreground.
package util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isAppForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }
}
