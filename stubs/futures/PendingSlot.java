// Stand-in: Guava's SettableFuture as ExecutionSequencer makes it, under the invented name
// futures.PendingSlot: a future set from outside.
package futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public final class PendingSlot extends AbstractFuture<Object> {

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setFuture(ListenableFuture<?> future) {
        return super.setFuture((ListenableFuture) future);
    }
}
