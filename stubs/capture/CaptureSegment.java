// Stand-in: androidx.media3's CuesWithTiming under the invented name capture.CaptureSegment: the
// cues shown from startTime for duration (microseconds), ending at endTime.
package capture;

import java.util.List;

public final class CaptureSegment {
    public final List items;
    public final long startTime;
    public final long duration;
    public final long endTime;

    public CaptureSegment(List items, long startTime, long duration) {
        this.items = items;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = startTime + duration;
    }
}
