// Stand-in: kotlinx.coroutines.Dispatchers under the obfuscated name K7.J_2; a is Dispatchers.Default.
package K7;

public final class J_2 {
    public static final R7.e_2 a = new R7.e_2();

    private J_2() {
    }
}
