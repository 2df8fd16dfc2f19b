// Stand-in: kotlinx.coroutines.channels.BufferedChannelKt's constants under the obfuscated name M7.e_2:
// b is SEGMENT_SIZE; k is INTERRUPTED_RCV; m, n and o are the cell results SUSPEND, SUSPEND_NO_WAITER
// and FAILED.
package M7;

import D0.a_2;

public final class e_2 {
    public static final int b = 32;
    public static final a_2 k = new a_2("INTERRUPTED_RCV");
    public static final a_2 m = new a_2("SUSPEND");
    public static final a_2 n = new a_2("SUSPEND_NO_WAITER");
    public static final a_2 o = new a_2("FAILED");

    private e_2() {
    }
}
