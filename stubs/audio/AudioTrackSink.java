// Stand-in: the audio sink of media3 (an AAR no registry here puts on a class path) under the
// invented package audio, as far as its underrun check goes: the time since the last check and the
// listener whose target is told to flush.
package audio;

public final class AudioTrackSink {

    public long elapsedSinceCheck;
    public final Listener listener;

    public AudioTrackSink(Listener listener) {
        this.listener = listener;
    }

    /** The sink's listener; target is the capture request it reports to. */
    public static final class Listener {
        public final Object target;

        public Listener(Object target) {
            this.target = target;
        }
    }
}
