package app.helper;

import java.util.ArrayList;

import app.core.SessionAnalyticsHelper;

/**
 * Holds the helper that tells whether a view is occluded: its target is the list of occluded
 * views (UXCamOccludeView) last handed to it. One instance, made on first use.
 */
public final class HelperHolder {
    public static HelperHolder instance;

    public final SessionAnalyticsHelper helper = new SessionAnalyticsHelper((Object) new ArrayList());

    public static synchronized HelperHolder getInstance() {
        if (instance == null) {
            instance = new HelperHolder();
        }
        return instance;
    }

    public final SessionAnalyticsHelper helper() {
        return this.helper;
    }
}
