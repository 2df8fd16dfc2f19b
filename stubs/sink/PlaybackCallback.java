// Stand-in: the media player's audio sink listener (media3's AudioSink.Listener) under the invented
// name sink.PlaybackCallback: told once a released audio track is gone.
package sink;

public interface PlaybackCallback {
    void onAudioTrackReleased();
}
