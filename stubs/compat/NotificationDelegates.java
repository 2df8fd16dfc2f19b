// Stand-in: the API 29 helper of Firebase Messaging's proxy notification initializer (no registry
// here serves Firebase) under the invented name compat.NotificationDelegates: Play services becomes
// the app's notification delegate, or stops being it.
package compat;

import android.app.NotificationManager;

public final class NotificationDelegates {

    public static void enableDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    public static void clearDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }
}
