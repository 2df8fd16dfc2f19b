// Stand-in: a MediaPlayer callback of the audioplayers Flutter plugin's MediaPlayer backend (no
// registry here serves Flutter plugins) under the invented name playback.ErrorListener: hands
// MediaPlayer's OnErrorListener call to its player.
package playback;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final SessionState owner;

    public ErrorListener(SessionState owner) {
        this.owner = owner;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return owner.onError(what, extra);
    }
}
