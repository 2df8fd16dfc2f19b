// Stand-in: the starting future of Guava's ExecutionSequencer (an already completed void future)
// under the invented name futures.Placeholders.
package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class Placeholders {
    public static final ListenableFuture<Void> NOT_SET = Futures.immediateVoidFuture();

    private Placeholders() {
    }
}
