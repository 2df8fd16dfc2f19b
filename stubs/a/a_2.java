// Stand-in: a string-building outline that R8 wrote under the obfuscated name a.a_2; a is
// prefix + value (null reads "null", as in string concatenation).
package a;

public final class a_2 {
    private a_2() {
    }

    /** prefix followed by value */
    public static String a(String prefix, String value) {
        return prefix + value;
    }
}
