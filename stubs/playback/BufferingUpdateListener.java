// Stand-in: a MediaPlayer callback of the audioplayers Flutter plugin's MediaPlayer backend (no
// registry here serves Flutter plugins) under the invented name playback.BufferingUpdateListener: hands
// MediaPlayer's OnBufferingUpdateListener call to its player.
package playback;

import android.media.MediaPlayer;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
    public final SessionState owner;

    public BufferingUpdateListener(SessionState owner) {
        this.owner = owner;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        owner.onBuffering(percent);
    }
}
