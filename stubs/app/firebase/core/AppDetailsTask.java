// Stand-in: the FlutterFire core plugin's step that describes an initialised Firebase app to Dart,
// under the invented name app.firebase.core.AppDetailsTask: it completes its task with the app's
// name and options as a map.
package app.firebase.core;

import java.util.HashMap;
import java.util.Map;

import app.firebase.AppInstance;
import app.tasks.TaskCompletion;

public final class AppDetailsTask implements Runnable {
    public final AppInstance app;
    public final TaskCompletion completion;
    public final CorePlugin plugin;

    public AppDetailsTask(AppInstance app, TaskCompletion completion, CorePlugin plugin) {
        this.app = app;
        this.completion = completion;
        this.plugin = plugin;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        try {
            Map<String, Object> options = new HashMap<>();
            options.put("apiKey", app.options.apiKey);
            options.put("appId", app.options.applicationId);
            options.put("messagingSenderId", app.options.gcmSenderId);
            options.put("projectId", app.options.projectId);
            options.put("databaseURL", app.options.databaseUrl);
            options.put("storageBucket", app.options.storageBucket);
            options.put("trackingId", app.options.gaTrackingId);
            Map<String, Object> details = new HashMap<>();
            details.put("name", app.name);
            details.put("options", options);
            completion.complete(details);
        } catch (Exception e) {
            completion.fail(e);
        }
    }
}
