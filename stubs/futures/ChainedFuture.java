// Stand-in: Guava's TrustedListenableFutureTask for an AsyncCallable (package-private in Guava)
// under the invented name futures.ChainedFuture: running it calls its task and takes on the future
// the task gives, or the failure it throws.
package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class ChainedFuture extends AbstractFuture<Object> implements Runnable {
    public ChainedTask task;

    @Override
    public void run() {
        ChainedTask current = task;
        if (current == null || isDone()) {
            return;
        }
        try {
            ListenableFuture<Object> result = current.call();
            if (result == null) {
                setException(new NullPointerException("AsyncCallable.call returned null"));
            } else {
                setFuture(result);
            }
        } catch (Throwable t) {
            setException(t);
        }
    }
}
