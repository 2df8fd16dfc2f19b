// Stand-in: FirebaseApp of the Firebase Android SDK under the invented name app.firebase.AppInstance.
// initialize keeps one app per name on the device and talks to no server; a second app under a
// taken name is refused, as the SDK refuses it. getInstance() is the default app, as the SDK gives
// it: the one initialized under "[DEFAULT]", and an IllegalStateException while there is none.
package app.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AppInstance {

    private static final Map<String, AppInstance> APPS = new HashMap<>();

    public final Context applicationContext;
    public final String name;
    public final AppOptions options;

    private AppInstance(Context applicationContext, String name, AppOptions options) {
        this.applicationContext = applicationContext;
        this.name = name;
        this.options = options;
    }

    public static AppInstance getInstance() {
        synchronized (APPS) {
            AppInstance app = APPS.get("[DEFAULT]");
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            return app;
        }
    }

    public static AppInstance initialize(Context context, String name, AppOptions options) {
        synchronized (APPS) {
            if (APPS.containsKey(name)) {
                throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
            }
            AppInstance app = new AppInstance(context.getApplicationContext(), name, options);
            APPS.put(name, app);
            return app;
        }
    }
}
