// Stand-in: the monotonic clock of a bundled SDK's verification state (third-party code under the
// invented package verification): nanoseconds from System.nanoTime, as a Function0.
package verification;

import kotlin.jvm.functions.Function0;

public final class NanoClock implements Function0<Long> {
    public static final NanoClock INSTANCE = new NanoClock();

    private NanoClock() {
    }

    @Override
    public Long invoke() {
        return System.nanoTime();
    }
}
