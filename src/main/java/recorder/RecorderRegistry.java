package recorder;

import occlusion.ViewMaskRegistry;
import views.WebViewRegistry;

/**
 * What the screen tagger keeps about the screens it tags: their WebViews, their masked views and
 * the log of tagged screens. One instance, made on first use.
 */
public final class RecorderRegistry {
    public static RecorderRegistry instance;

    public final WebViewRegistry webViews = new WebViewRegistry();
    public final ScreenLog screenLog = new ScreenLog();
    public ViewMaskRegistry viewMasks;

    public final synchronized ViewMaskRegistry viewMasks() {
        if (this.viewMasks == null) {
            this.viewMasks = new ViewMaskRegistry();
        }
        return this.viewMasks;
    }
}
