// Stand-in: androidx.concurrent's CallbackToFutureAdapter.SafeFuture (androidx.concurrent.futures,
// an AAR no registry here puts on a class path) under the obfuscated name s.j: the future a
// Completer (s.h_2) completes. Its outcome is set on y, a settable future (Guava's AbstractFuture):
// j(value) sets it, k(throwable) fails it, cancel(mayInterrupt) cancels it; each answers false
// when the future was already done.
package s;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class j implements ListenableFuture<Object> {
    /** the delegate that holds the outcome */
    public final Resolvable y = new Resolvable();

    @Override
    public void addListener(Runnable listener, Executor executor) {
        y.addListener(listener, executor);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return y.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return y.isCancelled();
    }

    @Override
    public boolean isDone() {
        return y.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return y.get();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return y.get(timeout, unit);
    }

    /** A future whose outcome is set from outside. */
    public static final class Resolvable extends AbstractFuture<Object> {
        /** set(value) */
        public boolean j(Object value) {
            return set(value);
        }

        /** setException(throwable) */
        public boolean k(Throwable throwable) {
            return setException(throwable);
        }
    }
}
