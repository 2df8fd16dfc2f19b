// Stand-in: the worker of Play services' measurement SDK under the obfuscated name r0_2 (no
// registry here serves Play services): one thread on which the SDK's work runs in order. t(work)
// hands work to it; the components' k() checks that a call runs on it.
package G3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class r0_2 extends ScionComponent {

    private volatile Thread thread;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread worker = new Thread(runnable, "Measurement Worker");
        worker.setDaemon(true);
        thread = worker;
        return worker;
    });

    r0_2(t0_2 host) {
        super(host);
    }

    /** Runs work on the worker thread, after the work handed in before it. */
    public void t(Runnable work) {
        l();
        executor.execute(work);
    }

    void checkOnWorkerThread() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }
}
