package app.capture5;

import android.view.View;

/**
 * A window root whose SurfaceViews and TextureViews are to be drawn in, with how the window itself
 * was captured: drawnByView when it was drawn with View.draw, which leaves TextureViews blank.
 */
public final class ClassifiedViewRoot {
    public final View view;
    public final boolean drawnByView;

    public ClassifiedViewRoot(View view, boolean drawnByView) {
        this.view = view;
        this.drawnByView = drawnByView;
    }
}
