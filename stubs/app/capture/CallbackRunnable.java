// Stand-in: a lambda of the media player's audio sink (media3's DefaultAudioSink, bundled under
// the invented package app.capture) that tells its listener the track is released.
package app.capture;

import sink.PlaybackCallback;

/** Calls a listener on its own thread. Kind 14 tells the audio sink's listener its track is released. */
public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object listener;

    public CallbackRunnable(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                ((PlaybackCallback) listener).onAudioTrackReleased();
                return;
        }
    }
}
