// Stand-in: the Firebase Analytics Flutter plugin (no registry here serves Flutter plugins) under
// the invented name channel.AnalyticsChannel, as far as its analytics instance goes (null until the
// plugin is attached).
package channel;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsChannel {

    public FirebaseAnalytics analytics;
}
