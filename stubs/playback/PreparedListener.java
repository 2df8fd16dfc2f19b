// Stand-in: a MediaPlayer callback of the audioplayers Flutter plugin's MediaPlayer backend (no
// registry here serves Flutter plugins) under the invented name playback.PreparedListener: hands
// MediaPlayer's OnPreparedListener call to its player.
package playback;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SessionState owner;

    public PreparedListener(SessionState owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.onPrepared();
    }
}
