// Stand-in: a direct executor of Firebase's common executors (no registry here serves Firebase)
// under the invented package executors: runs each command at once on the calling thread. kind
// names which of the library's executors it stands for.
package executors;

import java.util.concurrent.Executor;

public final class InlineExecutor implements Executor {

    public final int kind;

    public InlineExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
