// Stand-in: Guava's Futures.nonCancellationPropagating as ExecutionSequencer uses it, under the
// invented name futures.FutureUtils: a view of the future that cancelling does not pass on.
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureUtils {

    private FutureUtils() {
    }

    public static ListenableFuture wrapFuture(ListenableFuture future) {
        return Futures.nonCancellationPropagating(future);
    }
}
