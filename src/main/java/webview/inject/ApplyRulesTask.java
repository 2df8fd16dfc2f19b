package webview.inject;

import android.view.View;

import sensitive.view.SensitiveViewRegistry;

/** Applies the registry's selector rules to a view tree on the main thread. */
public final class ApplyRulesTask implements Runnable {
    public final View view;
    public final SensitiveViewRegistry registry;

    public ApplyRulesTask(View view, SensitiveViewRegistry registry) {
        this.view = view;
        this.registry = registry;
    }

    @Override
    public final void run() {
        this.registry.applyRulesToTree(this.view);
    }
}
