package menu;

import android.view.View;

import sensitive.view.SensitiveViewRegistry;

/**
 * The registry's listener on every view it tracks. A tracked view attached to a window again
 * brings the registry's selector rules to the tree it joined.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final SensitiveViewRegistry registry;

    public AttachStateListener(SensitiveViewRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.registry.applyRulesToTree(view.getRootView());
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
