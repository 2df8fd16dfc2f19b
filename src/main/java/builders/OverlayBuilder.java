package builders;

import android.graphics.Color;

import com.uxcam.screenshot.model.UXCamOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of an overlay occlusion before it is built: the color painted over the screen, the
 * screens it names, whether those screens are left out rather than covered, and whether touches
 * are hidden.
 */
public final class OverlayBuilder {
    public int color = Color.BLACK;
    public List<String> screens = new ArrayList<>();
    public boolean excludeScreens;
    public boolean withoutGesture;

    public UXCamOverlay build() {
        return new UXCamOverlay(this);
    }
}
