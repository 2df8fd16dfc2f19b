package app.webview;

import java.util.LinkedHashSet;

import sensitive.view.SensitiveViewRegistry;
import webview.inject.WindowTarget;

/**
 * A registry call made off the main thread and posted to it. Kind 17 stores detected views under
 * their window root.
 */
public final class DeferredCall implements Runnable {
    public final int kind;
    public final SensitiveViewRegistry registry;
    public final WindowTarget windowTarget;
    public final LinkedHashSet views;
    public final boolean flag;

    public DeferredCall(int kind, SensitiveViewRegistry registry, WindowTarget windowTarget, LinkedHashSet views, boolean flag) {
        this.kind = kind;
        this.registry = registry;
        this.windowTarget = windowTarget;
        this.views = views;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.registry.registerAutoViews(this.windowTarget, this.views);
    }
}
