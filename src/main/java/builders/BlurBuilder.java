package builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a blur occlusion before it is built: the blur radius, the screens it names, whether
 * those screens are the ones left out rather than the ones covered, and whether touches are hidden.
 */
public final class BlurBuilder {
    public int radius;
    public List<String> screens = new ArrayList<>();
    public boolean excludeScreens;
    public boolean withoutGesture;
}
