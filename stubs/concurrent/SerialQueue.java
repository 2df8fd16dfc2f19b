// Stand-in: a serial executor of the outside libraries the first commit bundles, under the
// invented package concurrent: queued runnables run one at a time on the executor.
package concurrent;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialQueue {

    public final Executor executor;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean running = new AtomicBoolean(false);

    public SerialQueue(Executor executor) {
        this.executor = executor;
    }
}
