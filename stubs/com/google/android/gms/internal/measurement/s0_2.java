// Stand-in: the list type of Play services' measurement protocol buffers (ProtobufList) under the
// obfuscated name s0_2 (no registry here serves Play services): a List whose j(capacity) gives a
// mutable copy with room for capacity elements.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface s0_2<E> extends List<E> {

    /** mutableCopyWithCapacity(capacity) */
    s0_2<E> j(int capacity);
}
