package app.runner2;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.graphics.Shader;

/**
 * RenderEffect calls (API 31), kept apart so that their callers load on older devices.
 */
public final class BlurEffects {
    private BlurEffects() {
    }

    /** A Gaussian blur with the given radii in pixels; edges repeat the border pixels. */
    public static RenderEffect createBlurEffect(float radiusX, float radiusY) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }

    public static boolean setRenderEffect(RenderNode node, RenderEffect effect) {
        return node.setRenderEffect(effect);
    }
}
