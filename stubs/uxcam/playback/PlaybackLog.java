// Stand-in: Log of media3 (an AAR no registry here puts on a class path) under the invented name
// uxcam.playback.PlaybackLog: writes to the platform log.
package uxcam.playback;

import android.util.Log;

public final class PlaybackLog {

    private PlaybackLog() {
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
