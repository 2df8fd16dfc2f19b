package app.session;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

/**
 * What a deferred video start waits for: the screen video controller of the shared
 * VideoControllerProvider. ready and value are the provider's own, and whenReady queues on the
 * provider, whose first waiter starts the controller's creation.
 */
public final class ConstraintResult {
    private final VideoControllerProvider provider = SessionMappers.getEventRegistry();
    public final AtomicBoolean ready = provider.ready;
    public final AtomicReference<Object> value = provider.cachedResult;

    public final void whenReady(Function1 callback) {
        provider.whenReady(callback);
    }
}
