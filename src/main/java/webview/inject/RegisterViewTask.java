package webview.inject;

import android.view.View;

import sensitive.view.SensitiveViewRegistry;

/** Tags a view manually on the main thread, for a call made on another thread. */
public final class RegisterViewTask implements Runnable {
    public final SensitiveViewRegistry registry;
    public final View view;
    public final boolean shouldShow;

    public RegisterViewTask(SensitiveViewRegistry registry, View view, boolean shouldShow) {
        this.registry = registry;
        this.view = view;
        this.shouldShow = shouldShow;
    }

    @Override
    public final void run() {
        this.registry.registerManualView(this.view, this.shouldShow);
    }
}
