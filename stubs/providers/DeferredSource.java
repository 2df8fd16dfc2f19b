// Stand-in: Firebase components' Deferred (OptionalProvider) under the invented name
// providers.DeferredSource: a component that may become available later. Handlers given before
// then are kept and called, in order, once set delivers it; later handlers are called at once.
package providers;

import java.util.ArrayList;
import java.util.List;

import deferred.DeferredCallback;
import deferred.ValueProvider;

public final class DeferredSource {
    private final List<DeferredCallback> waiting = new ArrayList<>();
    private ValueProvider provider;

    public void whenAvailable(DeferredCallback handler) {
        ValueProvider available;
        synchronized (this) {
            available = provider;
            if (available == null) {
                waiting.add(handler);
                return;
            }
        }
        handler.onAvailable(available);
    }

    public void set(ValueProvider value) {
        List<DeferredCallback> handlers;
        synchronized (this) {
            if (provider != null) {
                throw new IllegalStateException("provideDeferred() may be called only once.");
            }
            provider = value;
            handlers = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (DeferredCallback handler : handlers) {
            handler.onAvailable(value);
        }
    }
}
