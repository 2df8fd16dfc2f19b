// Stand-in: ExoPlayerImpl of media3 (an AAR no registry here puts on a class path) under the
// invented package player, as far as its analytics collector goes.
package player;

import analytics.AnalyticsCollector;

public final class PlayerHost {

    public final AnalyticsCollector analytics = new AnalyticsCollector();
}
