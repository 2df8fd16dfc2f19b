// Stand-in: ExoPlaybackException of media3 (an AAR no registry here puts on a class path) under
// the invented package player: playback failed.
package player;

public class PlaybackException extends Exception {

    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
