// Stand-in: a MediaPlayer callback of the audioplayers Flutter plugin's MediaPlayer backend (no
// registry here serves Flutter plugins) under the invented name playback.CompletionListener: hands
// MediaPlayer's OnCompletionListener call to its player.
package playback;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final SessionState owner;

    public CompletionListener(SessionState owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.onCompletion();
    }
}
