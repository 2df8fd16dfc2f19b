package app.runner2;

import app.webview.ContextHolder;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Works out a value for a lock holder from the engine's settings (TaskRunner kind 1 does it off the
 * caller's thread) and keeps the latest in pendingValue for the caller to pick up.
 */
public final class Engine {

    /** How a value is worked out from a holder and the settings; flags are the caller's options. */
    public interface Evaluator {
        Object evaluate(ContextHolder holder, Object settings, int flags);
    }

    public final AtomicReference pendingValue = new AtomicReference();
    public final Object settings;
    private final Evaluator evaluator;

    public Engine(Object settings, Evaluator evaluator) {
        this.settings = settings;
        this.evaluator = evaluator;
    }

    public Object evaluate(ContextHolder holder, Object settings, int flags) {
        return evaluator.evaluate(holder, settings, flags);
    }
}
