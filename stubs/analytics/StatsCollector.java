// Stand-in: androidx.media3's playback stats tracker (PlaybackStatsListener's per-session tracker)
// under the invented name analytics.StatsCollector: the last video size, the frames skipped and
// dropped so far, and the kind of the last track loaded.
package analytics;

import events.FrameSize;

public final class StatsCollector {
    public FrameSize frameSize;
    public long skippedFrames;
    public long droppedFrames;
    public int trackKind;
}
