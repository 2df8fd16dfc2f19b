// Stand-in: the audioplayers Flutter plugin's WrappedPlayer (no registry here serves Flutter
// plugins) under the invented name playback.SessionState: one player's settings (its audio
// context, its rate) and host, and its state as the backend's callbacks report it.
package playback;

import app.audio.AudioContext;
import app.audio.AudioLogger;

public final class SessionState {
    public final AudioLogger plugin;
    public AudioContext audioContext;
    public float rate = 1.0f;
    public boolean prepared;
    public boolean completed;
    public int bufferedPercent;

    public SessionState(AudioLogger plugin, AudioContext audioContext) {
        this.plugin = plugin;
        this.audioContext = audioContext;
    }

    public void onPrepared() {
        prepared = true;
        plugin.log("Player prepared");
    }

    public void onCompletion() {
        completed = true;
        plugin.log("Player completed");
    }

    public void onSeekComplete() {
        plugin.log("Seek completed");
    }

    /** Reports the error; true, as the error is handled here. */
    public boolean onError(int what, int extra) {
        prepared = false;
        plugin.log("Player error " + what + " (" + extra + ")");
        return true;
    }

    public void onBuffering(int percent) {
        bufferedPercent = percent;
    }
}
