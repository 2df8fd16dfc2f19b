// Stand-in: Guava's ExecutionSequencer.ThreadConfinedTaskQueue (private in Guava) under the
// invented package futures: the thread that runs the sequencer's tasks at the moment, and the task
// and executor queued to run on it next.
package futures;

import java.util.concurrent.Executor;

public final class ThreadConfinedTaskQueue {
    public Thread thread;
    public Runnable nextTask;
    public Executor nextExecutor;
}
