// Stand-in: Guava's ImmediateCancelledFuture (package-private in Guava) under the invented name
// futures.CancelledFuture: a future that is cancelled from the start.
package futures;

import com.google.common.util.concurrent.AbstractFuture;

public final class CancelledFuture extends AbstractFuture<Object> {
    public static final CancelledFuture INSTANCE = new CancelledFuture();

    public CancelledFuture() {
        cancel(false);
    }
}
