// Stand-in: the completion that Play services' Tasks API keeps for an OnCanceledListener (K3.c_2),
// under the obfuscated name K3.n_2 (no registry here serves Play services). J is its lock and K the
// listener, which the first commit reads under J (DispatchRunnable kind 11); when the task is
// cancelled it hands the same step to its executor.
package K3;

import java.util.concurrent.Executor;

public final class n_2 {

    /** lock */
    public final Object J = new Object();
    /** the listener; null once cleared */
    public c_2 K;
    private final Executor executor;

    public n_2(Executor executor, c_2 listener) {
        this.executor = executor;
        this.K = listener;
    }

    /** Called by the task once it is complete: a cancelled task calls the listener on the executor. */
    void onComplete(i_2 task) {
        if (!task.isCanceled()) {
            return;
        }
        synchronized (J) {
            if (K == null) {
                return;
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (J) {
                    if (K != null) {
                        K.j();
                    }
                }
            }
        });
    }
}
