// Stand-in: the media player's handler wrapper (media3's SystemHandlerWrapper) under the invented
// name uxcam.playback.OcclusionDefaults: it posts to the Android handler it wraps.
package uxcam.playback;

import android.os.Handler;

public final class OcclusionDefaults {
    public final Handler androidHandler;

    public OcclusionDefaults(Handler androidHandler) {
        this.androidHandler = androidHandler;
    }

    public boolean post(Runnable runnable) {
        return androidHandler.post(runnable);
    }
}
