// Stand-in: the media player's clock (media3's Clock) as the bundled OcclusionManager reaches it
// under the invented name uxcam.playback.HandlerFactory: it hands out a handler wrapper for a
// looper.
package uxcam.playback;

import android.os.Handler;
import android.os.Looper;

public interface HandlerFactory {

    OcclusionDefaults createHandler(Looper looper, Handler.Callback callback);
}
