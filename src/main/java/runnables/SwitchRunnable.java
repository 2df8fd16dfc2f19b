package runnables;

import java.util.WeakHashMap;

import views.WebViewRegistry;

/**
 * Work posted to the main thread; kind selects what it does. Kind 5 clears a WebViewRegistry's
 * tracked and pending views.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                WebViewRegistry registry = (WebViewRegistry) this.target;
                registry.trackedViews.clear();
                registry.pendingViews.clear();
                return;
            default:
                return;
        }
    }
}
