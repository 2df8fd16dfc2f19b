// Stand-in for a class of the Flutter engine's that the obfuscated build merges from two of the
// same shape, under the name N0.d_2. As the localization channel (LocalizationChannel), y is its
// method channel (a P6.s_2, named "flutter/localization") and J the handler that answers the Dart
// side's requests (a P.f). As the mouse-cursor plugin (MouseCursorPlugin), y is the view whose
// pointer icon it sets, and N the cursor names' PointerIcon types, built on first use.
package N0;

import java.util.HashMap;

public final class d_2 {

    /** The cursor names' PointerIcon types, shared; null until first built. */
    public static HashMap<String, Integer> N;

    public final Object y;
    public Object J;

    public d_2(Object y) {
        this.y = y;
    }
}
