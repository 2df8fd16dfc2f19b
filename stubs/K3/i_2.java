// Stand-in: Task of Play services' Tasks API under the obfuscated name K3.i_2 (no registry here
// serves Play services). The first commit calls d() (getException) and e() (getResult) under these
// names; the rest is named as the API names it, so that listeners can be attached and called.
// K3.r_2 is the one implementation.
package K3;

import java.util.concurrent.Executor;

public abstract class i_2<TResult> {

    /** getException(): the failure, or null while incomplete, after success or when cancelled */
    public abstract Exception d();

    /**
     * getResult(): the result of a successful task. Throws IllegalStateException while incomplete,
     * CancellationException when cancelled and a RuntimeException carrying the failure when failed.
     */
    public abstract TResult e();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** Calls listener.j(this) on executor once complete (at once if already complete). */
    public abstract i_2<TResult> addOnCompleteListener(Executor executor, d_2 listener);

    /** Calls listener.g(result) on executor if the task succeeds. */
    public abstract i_2<TResult> addOnSuccessListener(Executor executor, f listener);

    /** Calls listener.E(exception) on executor if the task fails. */
    public abstract i_2<TResult> addOnFailureListener(Executor executor, e_2 listener);

    /** Calls listener.j() on executor if the task is cancelled. */
    public abstract i_2<TResult> addOnCanceledListener(Executor executor, c_2 listener);

    /**
     * continueWith: a task that completes, once this one has, with what continuation makes of it,
     * or fails with what the continuation throws.
     */
    public <R> i_2<R> continueWith(Executor executor, final tasks.TaskCompleteListener continuation) {
        final r_2<R> next = new r_2<>();
        addOnCompleteListener(executor, new d_2() {
            @Override
            public void j(i_2 completed) {
                try {
                    next.trySetResult((R) continuation.onComplete(completed));
                } catch (Exception e) {
                    next.trySetException(e);
                }
            }
        });
        return next;
    }
}
