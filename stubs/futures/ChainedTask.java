// Stand-in: the step of Guava's ExecutionSequencer that runs the next submitted callable once the
// one before it is done (under the invented name futures.ChainedTask): it calls the sequencer's
// callable for the future it belongs to.
package futures;

import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

public final class ChainedTask implements AsyncCallable<Object> {
    public final ChainedFuture future;
    public final AsyncCallable callable;

    public ChainedTask(ChainedFuture future, AsyncCallable callable) {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public ListenableFuture<Object> call() throws Exception {
        return callable.call();
    }
}
