// Stand-in: the Firebase Analytics Flutter plugin's host side (invented package bridge) as the
// first commit reads it: the FirebaseAnalytics instance, set when the plugin is attached.
package bridge;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ChannelHandler {
    public FirebaseAnalytics analytics;
}
