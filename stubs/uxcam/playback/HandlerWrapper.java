// Stand-in: HandlerWrapper of media3 (an AAR no registry here puts on a class path) under the
// invented package uxcam.playback: posts to a looper's handler.
package uxcam.playback;

import android.os.Handler;

public final class HandlerWrapper {

    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public boolean post(Runnable runnable) {
        return handler.post(runnable);
    }
}
