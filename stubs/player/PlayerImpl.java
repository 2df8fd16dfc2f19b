// Stand-in: ExoPlayerImpl's audio-session part of media3 (an AAR no registry here puts on a class
// path) under the invented package player: the context it plays in and the observed audio session
// id.
package player;

import android.content.Context;

import uxcam.playback.ObservedValue;

public final class PlayerImpl {

    public final Context context;
    public final ObservedValue audioSessionState;

    public PlayerImpl(Context context, ObservedValue audioSessionState) {
        this.context = context;
        this.audioSessionState = audioSessionState;
    }
}
