// Stand-in: Play services' TaskExecutors under the invented name tasks.TaskExecutors: DIRECT runs a
// listener on the thread that completes the task.
package tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private TaskExecutors() {
    }
}
