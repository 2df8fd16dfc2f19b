package app.session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

/**
 * A value that becomes known once, such as the screen video controller that a deferred video start
 * waits for. Callbacks registered before it is ready run when it is completed; once it is ready, a
 * callback runs at once.
 */
public final class ConstraintResult {
    public final AtomicBoolean ready = new AtomicBoolean(false);
    public final AtomicReference<Object> value = new AtomicReference<>(null);
    private final List<Function1> callbacks = new ArrayList<>();

    public final synchronized void whenReady(Function1 callback) {
        if (ready.get()) {
            callback.invoke(value.get());
            return;
        }
        callbacks.add(callback);
    }

    /** Sets the value once; the first call wins and runs the waiting callbacks. */
    public final void complete(Object result) {
        List<Function1> waiting;
        synchronized (this) {
            if (ready.get()) {
                return;
            }
            value.set(result);
            ready.set(true);
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Function1 callback : waiting) {
            callback.invoke(result);
        }
    }
}
