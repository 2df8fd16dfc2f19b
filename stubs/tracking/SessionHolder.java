// Stand-in: the media player's analytics collector (media3's DefaultAnalyticsCollector) under the
// invented name tracking.SessionHolder: its period-queue tracker and the player it listens to.
package tracking;

import playback.PeriodQueueTracker;
import player.PeriodMetadataRegistry;

public final class SessionHolder {
    public final PeriodQueueTracker recovery = new PeriodQueueTracker();
    public PeriodMetadataRegistry registry;
}
