// Stand-in: the protocol-buffer writer of Play services' measurement SDK under the obfuscated name
// Z_2 (no registry here serves Play services). p(value) is the number of bytes that value takes as
// an unsigned varint (1 to 5), the size step that the first commit adds field sizes to.
package com.google.android.gms.internal.measurement;

public final class Z_2 {

    private Z_2() {
    }

    /** The varint size of value, read as unsigned: 1 byte below 128, 5 for the top bits. */
    public static int p(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }
}
