// Stand-in: the shared audio-track release executor of the media player's audio sink (media3's
// DefaultAudioSink statics) under the invented name audio.ExecutorHolder: the executor, how many
// releases still hold it, and the lock both are read under.
package audio;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private ExecutorHolder() {
    }
}
