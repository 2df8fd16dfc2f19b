// Stand-in: Guava's DirectExecutor (package-private in Guava) under the invented name
// futures.DirectExecutor: runs a task on the calling thread.
package futures;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
