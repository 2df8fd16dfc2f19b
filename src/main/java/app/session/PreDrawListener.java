package app.session;

import android.view.ViewTreeObserver;

import app.pagelayout.OcclusionOverlayDrawable;

/**
 * Pre-draw listener of an occlusion overlay's host (kind 1): while the overlay is armed or the
 * host shows WebViews, every frame redraws the overlay, so each frame carries its marker token.
 * It never cancels the draw.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int kind;
    public final Object target;

    public PreDrawListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        OcclusionOverlayDrawable drawable = (OcclusionOverlayDrawable) this.target;
        try {
            if (drawable.armed || drawable.hasSamples()) {
                drawable.invalidateSelf();
            }
        } catch (Throwable unused) {
        }
        return true;
    }
}
