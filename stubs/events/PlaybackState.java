// Stand-in: the player state that androidx.media3's Player.Listener is told of, under the invented
// name events.PlaybackState (1 idle, 2 buffering, 3 ready, 4 ended).
package events;

public final class PlaybackState {
    public final int state;

    public PlaybackState(int state) {
        this.state = state;
    }
}
