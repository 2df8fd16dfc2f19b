package app.session;

import kotlinx.coroutines.CoroutineScope;

/**
 * Tracks the screen actions of the screens shown: its work runs in scope, and what it finds goes
 * to the screen dispatcher.
 */
public final class ScreenActionTracker {
    public final CoroutineScope scope;
    public final Object screenDispatcher;

    public ScreenActionTracker(CoroutineScope scope, Object screenDispatcher) {
        this.scope = scope;
        this.screenDispatcher = screenDispatcher;
    }
}
