package app.session;

import android.app.Activity;

import com.uxcam.datamodel.UXConfig;

/**
 * A manual start: the configuration the app started with and the activity it was started from,
 * if any.
 */
public final class ActivityStartRequest extends SessionTrigger {
    public final UXConfig configuration;
    public final Activity activity;

    public ActivityStartRequest(UXConfig configuration, Activity activity) {
        this.configuration = configuration;
        this.activity = activity;
    }

    public UXConfig getConfig() {
        return configuration;
    }

    @Override
    public String toString() {
        return "Manual(configuration=" + configuration + ", activity=" + activity + ')';
    }
}
