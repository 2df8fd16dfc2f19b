// Stand-in: the media player's analytics period-queue tracker (media3's
// DefaultAnalyticsCollector.MediaPeriodQueueTracker) under the name playback.PeriodQueueTracker:
// the queue of media periods (cache), the playing (listener) and reading (lock) periods, the
// period the player is in (holder) and the timeline of each period seen.
package playback;

import com.google.common.collect.ImmutableList;

import java.util.HashMap;

import player.CaptureRequest;
import player.PeriodMetadataRegistry;
import source.SessionLock;

public final class PeriodQueueTracker {
    public Object cache = ImmutableList.of();
    public Object listener;
    public SessionLock lock;
    public Object holder;
    public Object request = new CaptureRequest();
    public final HashMap timelines = new HashMap();

    /**
     * The period of the queue the player is in: the playing period when the queue holds it, else
     * the queue's first period, or null for an empty queue.
     */
    public static SessionLock findMatchingPeriod(PeriodMetadataRegistry player, ImmutableList queue, SessionLock playing, CaptureRequest period) {
        if (playing != null && queue.contains(playing)) {
            return playing;
        }
        return queue.isEmpty() ? null : (SessionLock) queue.get(0);
    }

    /** Records the timeline for every period in the queue and for the playing and reading ones. */
    public void collectRequests(Object timeline) {
        timelines.clear();
        for (Object period : (ImmutableList) cache) {
            timelines.put(period, timeline);
        }
        if (listener != null) {
            timelines.put(listener, timeline);
        }
        if (lock != null) {
            timelines.put(lock, timeline);
        }
        if (holder != null) {
            timelines.put(holder, timeline);
        }
    }
}
