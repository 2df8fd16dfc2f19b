// Stand-in: the ASCII digit table of Guava's Longs (served Guava keeps it private) under the
// invented package primitives: for each char below 128 its digit value in base 36, else -1.
package primitives;

import java.util.Arrays;

public final class DigitTable {

    public static final byte[] DIGITS = new byte[128];

    static {
        Arrays.fill(DIGITS, (byte) -1);
        for (int i = 0; i < 10; i++) {
            DIGITS['0' + i] = (byte) i;
        }
        for (int i = 0; i < 26; i++) {
            DIGITS['A' + i] = (byte) (10 + i);
            DIGITS['a' + i] = (byte) (10 + i);
        }
    }

    private DigitTable() {
    }
}
