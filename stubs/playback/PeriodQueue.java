// Stand-in: the media player's queue-update hand-off (the lambda of media3's
// DefaultAnalyticsCollector.updateMediaPeriodQueueInfo) under the invented name
// playback.PeriodQueue: the collector whose tracker the new queue goes to.
package playback;

import tracking.SessionHolder;

public final class PeriodQueue {
    public final SessionHolder holder;

    public PeriodQueue(SessionHolder holder) {
        this.holder = holder;
    }
}
