// Stand-in: the performance-point check of media3's codec support (an AAR no registry here puts on
// a class path) under the invented package compat: the reference point a decoder must cover.
package compat;

import android.media.MediaCodecInfo;

public final class PerformancePointCompat {

    private PerformancePointCompat() {
    }

    /** Nothing to load ahead on the platform; kept for the callers' order of steps. */
    public static void prepare() {
    }

    /** The reference point: 1280x720 at 60 frames per second. */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint create() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
