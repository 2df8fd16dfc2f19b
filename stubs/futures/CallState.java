// Stand-in: Guava's ExecutionSequencer.TaskNonReentrantExecutor (private in Guava) under the
// invented name futures.CallState: the run state of one submitted task, the executor it runs on
// and the sequencer it belongs to. Running it hands the task to the executor.
package futures;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class CallState extends AtomicReference<RunState> implements Executor {
    public static int counter;

    public Executor executor;
    public Object owner;

    public CallState(RunState state) {
        super(state);
    }

    @Override
    public void execute(Runnable task) {
        if (get() == RunState.CANCELLED) {
            return;
        }
        executor.execute(task);
    }
}
