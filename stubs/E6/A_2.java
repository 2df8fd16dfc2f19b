// Stand-in for a map class of the Flutter engine's under the obfuscated name E6.A_2: the table of
// the mouse-cursor plugin's cursor names and their PointerIcon types, which its caller fills. The
// int argument selects the variant of the class in the obfuscated build; 0, the only one called,
// is the plain map.
package E6;

import java.util.HashMap;

public final class A_2 extends HashMap<String, Integer> {

    public A_2(int kind) {
        super();
    }
}
