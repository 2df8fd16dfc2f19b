// Stand-in: a measurement event message of Play services' measurement SDK (a protocol buffer) under
// the obfuscated name t4_2 (no registry here serves Play services): B() is its timestamp in
// milliseconds and n() its serialized size in bytes, which the first commit uses to fill upload
// batches by hour and by size. The size is that of its two fields as the protocol-buffer wire
// format writes them: the name (tag, length, UTF-8 bytes) and the timestamp (tag, varint).
package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;

public final class t4_2 {

    private final String name;
    private final long timestampMillis;

    public t4_2(String name, long timestampMillis) {
        this.name = name;
        this.timestampMillis = timestampMillis;
    }

    /** the timestamp in milliseconds */
    public long B() {
        return timestampMillis;
    }

    /** the serialized size in bytes */
    public int n() {
        int nameBytes = name.getBytes(StandardCharsets.UTF_8).length;
        int size = 1 + Z_2.p(nameBytes) + nameBytes;
        long value = timestampMillis;
        int varint = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            varint++;
        }
        return size + 1 + varint;
    }
}
