// Stand-in: an event of the video_player Flutter plugin (no registry here serves Flutter plugins)
// under the invented name video.VideoEvent: the event map sent to the Dart side.
package video;

import java.util.Map;

public final class VideoEvent {
    public final Map<String, Object> values;

    public VideoEvent(Map<String, Object> values) {
        this.values = values;
    }
}
