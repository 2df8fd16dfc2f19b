// Stand-in: the state of the BrimeLio SDK's console capture (an outside SDK the first commit
// bundles, no registry here serves it) under the invented package logcat: whether capturing runs,
// the recorder lines go to (null while none is active) and the config whose clock dates lines
// that carry no time.
package logcat;

import recording.Recorder;

public final class ProcessState {

    public volatile boolean running;
    public volatile Recorder recorder;
    public final Config config;

    public ProcessState(Config config) {
        this.config = config;
    }

    public static final class Config {
        public final Clock clock;

        public Config(Clock clock) {
            this.clock = clock;
        }
    }

    /** The SDK's clock, in wall-clock milliseconds. */
    public interface Clock {
        long now();
    }
}
