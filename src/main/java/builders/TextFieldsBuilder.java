package builders;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of an occlusion of all text fields before it is built: the screens it names, whether
 * those screens are left out rather than covered, and whether touches are hidden.
 */
public final class TextFieldsBuilder {
    public List<String> screens = new ArrayList<>();
    public boolean excludeScreens;
    public boolean withoutGesture;
}
