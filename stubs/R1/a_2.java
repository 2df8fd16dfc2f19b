// Stand-in: a string-building outline that R8 wrote for a library's code (here Firebase
// installations' AutoValue builder) under the obfuscated name R1.a_2; j is prefix + builder's text.
package R1;

public final class a_2 {
    private a_2() {
    }

    /** prefix followed by what builder holds */
    public static String j(String prefix, StringBuilder builder) {
        return prefix + builder;
    }
}
