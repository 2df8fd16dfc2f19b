package listeners;

import android.view.View;
import android.view.ViewGroup;

import app.pagelayout.OcclusionOverlayDrawable;

/**
 * Attach-state listener of an occlusion overlay's host (kind 2): when the host is attached again,
 * the overlay registers its pre-draw listener on the host's new tree observer.
 */
public final class AttachListener implements View.OnAttachStateChangeListener {
    public final int kind;
    public final Object target;

    public AttachListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        if (view instanceof ViewGroup) {
            ((OcclusionOverlayDrawable) this.target).attach((ViewGroup) view);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
