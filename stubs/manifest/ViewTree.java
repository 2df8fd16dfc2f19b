// Stand-in: the permission_handler Flutter plugin's PermissionUtils.getManifestNames (no registry
// here serves Flutter plugins) under the invented name manifest.ViewTree: the Android permissions
// behind one of the plugin's permission codes that the app's manifest declares. null for a code
// the plugin doesn't know.
package manifest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ViewTree {

    private ViewTree() {
    }

    private static List<String> permissionsFor(int code) {
        switch (code) {
            case 0:
                return Arrays.asList("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
            case 1:
                return Arrays.asList("android.permission.CAMERA");
            case 2:
                return Arrays.asList("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS");
            case 3:
            case 4:
            case 5:
                return Arrays.asList("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            case 7:
                return Arrays.asList("android.permission.RECORD_AUDIO");
            case 8:
                return Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
            case 15:
                return Arrays.asList("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            case 16:
                return Arrays.asList("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            case 17:
                return Arrays.asList("android.permission.POST_NOTIFICATIONS");
            case 21:
                return Arrays.asList("android.permission.BLUETOOTH");
            case 22:
                return Arrays.asList("android.permission.MANAGE_EXTERNAL_STORAGE");
            case 23:
                return Arrays.asList("android.permission.SYSTEM_ALERT_WINDOW");
            case 24:
                return Arrays.asList("android.permission.REQUEST_INSTALL_PACKAGES");
            case 27:
                return Arrays.asList("android.permission.ACCESS_NOTIFICATION_POLICY");
            case 34:
                return Arrays.asList("android.permission.SCHEDULE_EXACT_ALARM");
            case 37:
                return Arrays.asList("android.permission.WRITE_CALENDAR");
            default:
                return null;
        }
    }

    public static ArrayList getManifestPermissions(Context context, int code) {
        List<String> wanted = permissionsFor(code);
        if (wanted == null) {
            return null;
        }
        ArrayList<String> declared = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                List<String> requested = Arrays.asList(info.requestedPermissions);
                for (String permission : wanted) {
                    if (requested.contains(permission)) {
                        declared.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return declared;
        }
        return declared;
    }
}
