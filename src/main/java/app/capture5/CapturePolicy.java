package app.capture5;

import android.graphics.Rect;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Decides whether a view under a root is drawn in separately and where: a shown, non-empty
 * SurfaceView always, a TextureView unless kind is 0 (a window copied by PixelCopy already holds
 * its TextureViews). The plan's bounds are in screen pixels.
 */
public final class CapturePolicy extends Lambda implements Function2 {
    public final OverlayCapture capture;
    public final int kind;

    public CapturePolicy(OverlayCapture capture, int kind) {
        super(2);
        this.capture = capture;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object root, Object obj) {
        View view = (View) obj;
        boolean surface = view instanceof SurfaceView;
        if (!surface && !(this.kind != 0 && view instanceof TextureView)) {
            return null;
        }
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new SurfaceViewRenderPlan(view, new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()));
    }
}
