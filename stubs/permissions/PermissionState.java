// Stand-in: the permission_handler Flutter plugin's PermissionManager (no registry here serves
// Flutter plugins) under the invented name permissions.PermissionState: the current activity, the
// request being answered (its result, the statuses gathered so far and how many permissions are
// still awaited), the status of a permission code, and the settings screens some permissions are
// granted in.
package permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;

import manifest.ViewTree;
import platformviews.PendingRequest;

public final class PermissionState {
    public Activity activity;
    public PendingRequest pendingResult;
    public HashMap results;
    public int pendingCount;

    /** 1 granted, 0 denied; a code with no declared permission counts as denied. */
    public int checkStatus(int code) {
        if (activity == null) {
            return 0;
        }
        ArrayList permissions = ViewTree.getManifestPermissions(activity, code);
        if (permissions == null || permissions.isEmpty()) {
            return 0;
        }
        for (Object permission : permissions) {
            if (activity.checkSelfPermission((String) permission) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
        }
        return 1;
    }

    /** Opens the settings screen for this app where such a permission is granted. */
    public void launchSettingsAction(int requestCode, String action) {
        Intent intent = new Intent(action);
        if (!"android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS".equals(action)) {
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivityForResult(intent, requestCode);
        pendingCount++;
    }

    /** Whether the manifest declares both calendar permissions. */
    public boolean hasCalendarPermission() {
        ArrayList permissions = ViewTree.getManifestPermissions(activity, 0);
        return permissions != null && permissions.contains("android.permission.WRITE_CALENDAR")
                && permissions.contains("android.permission.READ_CALENDAR");
    }
}
