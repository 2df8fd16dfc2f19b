// Stand-in: the helper that R8's enum unboxing writes, under the obfuscated name u.h_2. An unboxed
// enum is an int: 0 is null, and the constant with ordinal n is n + 1 (here Firebase installations'
// RegistrationStatus, five constants). c is ordinal(), d(size) is values() of an enum with size
// constants.
package u;

public final class h_2 {
    private h_2() {
    }

    /** ordinal() of an unboxed enum value; 0 (null) throws. */
    public static int c(int value) {
        if (value == 0) {
            throw new NullPointerException("null enum value");
        }
        return value - 1;
    }

    /** values() of an unboxed enum with size constants: 1 to size. */
    public static int[] d(int size) {
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
