// Stand-in: a MediaPlayer callback of the audioplayers Flutter plugin's MediaPlayer backend (no
// registry here serves Flutter plugins) under the invented name playback.SeekCompleteListener: hands
// MediaPlayer's OnSeekCompleteListener call to its player.
package playback;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final SessionState owner;

    public SeekCompleteListener(SessionState owner) {
        this.owner = owner;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        owner.onSeekComplete();
    }
}
