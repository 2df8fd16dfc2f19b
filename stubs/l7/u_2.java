// Stand-in: kotlin.collections.MapsKt under the obfuscated name l7.u_2; hands on to it. Its pairs
// are k7.d_2, the stand-in for kotlin.Pair (first as x, second as y).
package l7;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class u_2 {

    private u_2() {
    }

    /** mapOf(vararg pairs): a read-only LinkedHashMap in pair order; a later key wins. */
    public static Map<Object, Object> s0(k7.d_2... pairs) {
        @SuppressWarnings({"unchecked", "rawtypes"})
        Pair<Object, Object>[] real = new Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) {
            real[i] = new Pair<>(pairs[i].x, pairs[i].y);
        }
        return MapsKt.mapOf(real);
    }
}
