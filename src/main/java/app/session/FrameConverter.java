/*
 * Frame conversion contract between two TimedQueue buffers; implementations fill the destination.
 */
package app.session;

import uxcam.playback.TimedQueue;

public interface FrameConverter {
    void convert(TimedQueue source, TimedQueue destination);
}
