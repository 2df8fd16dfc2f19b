// Stand-in: Firebase Crashlytics' BreadcrumbAnalyticsEventReceiver under the invented package
// events: keeps each analytics event as a breadcrumb line ("$A$:" and the event as JSON) for the
// next crash report, which is kept on the device.
package events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class BreadcrumbEventReceiver implements AnalyticsEventReceiver {
    public final List<String> breadcrumbs = new ArrayList<>();

    @Override
    public synchronized void onEvent(String name, Bundle params) {
        try {
            JSONObject parameters = new JSONObject();
            for (String key : params.keySet()) {
                parameters.put(key, JSONObject.wrap(params.get(key)));
            }
            JSONObject event = new JSONObject();
            event.put("name", name);
            event.put("parameters", parameters);
            breadcrumbs.add("$A$:" + event);
        } catch (JSONException e) {
            breadcrumbs.add("$A$:" + name);
        }
    }
}
