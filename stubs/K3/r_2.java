// Stand-in: the one Task implementation of Play services' Tasks API (K3.i_2) under the obfuscated
// name K3.r_2 (no registry here serves Play services). Its public field d is isCanceled(), as the
// first commit reads it. It completes once, by result, failure or cancellation, and then calls every
// listener attached before or after, each on its own executor.
package K3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public final class r_2<TResult> extends i_2<TResult> {

    private final Object lock = new Object();
    /** completions waiting for the task to complete; null once they have been handed on */
    private List<Completion> waiting = new ArrayList<>();
    private boolean complete;
    /** isCanceled() */
    public volatile boolean d;
    private TResult result;
    private Exception exception;

    public r_2() {
    }

    @Override
    public Exception d() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult e() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (d) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !d && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        return d;
    }

    /** Completes with a result; false if the task was already complete. */
    public boolean trySetResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        handOn();
        return true;
    }

    /** Fails with e; false if the task was already complete. */
    public boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            exception = e;
        }
        handOn();
        return true;
    }

    /** Cancels; false if the task was already complete. */
    public boolean trySetCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            d = true;
        }
        handOn();
        return true;
    }

    @Override
    public i_2<TResult> addOnCompleteListener(final Executor executor, final d_2 listener) {
        add(new Completion() {
            @Override
            public void onComplete(final i_2 task) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.j(task);
                    }
                });
            }
        });
        return this;
    }

    @Override
    public i_2<TResult> addOnSuccessListener(final Executor executor, final f listener) {
        add(new Completion() {
            @Override
            public void onComplete(final i_2 task) {
                if (!task.isSuccessful()) {
                    return;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.g(task.e());
                    }
                });
            }
        });
        return this;
    }

    @Override
    public i_2<TResult> addOnFailureListener(final Executor executor, final e_2 listener) {
        add(new Completion() {
            @Override
            public void onComplete(final i_2 task) {
                final Exception failure = task.d();
                if (task.isCanceled() || failure == null) {
                    return;
                }
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.E(failure);
                    }
                });
            }
        });
        return this;
    }

    @Override
    public i_2<TResult> addOnCanceledListener(Executor executor, c_2 listener) {
        final n_2 holder = new n_2(executor, listener);
        add(new Completion() {
            @Override
            public void onComplete(i_2 task) {
                holder.onComplete(task);
            }
        });
        return this;
    }

    private void add(Completion completion) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(completion);
                return;
            }
        }
        completion.onComplete(this);
    }

    private void handOn() {
        List<Completion> ready;
        synchronized (lock) {
            ready = waiting;
            waiting = null;
        }
        for (Completion completion : ready) {
            completion.onComplete(this);
        }
    }

    private interface Completion {
        void onComplete(i_2 task);
    }
}
