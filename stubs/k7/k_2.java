// Stand-in: kotlin.Unit under the obfuscated name k7.k_2, whose INSTANCE is named a here.
package k7;

public final class k_2 {

    public static final k_2 a = new k_2();

    private k_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
