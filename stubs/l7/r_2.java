// Stand-in: kotlin.collections.EmptyMap (internal object, reached as EmptyMap.INSTANCE) under the
// obfuscated name l7.r_2, with INSTANCE as x; entries hand on to MapsKt.emptyMap().
package l7;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Set;

import kotlin.collections.MapsKt;

public final class r_2<K, V> extends AbstractMap<K, V> implements Serializable {

    /** The shared empty map (EmptyMap.INSTANCE). Raw, so it stands for a map of any types. */
    @SuppressWarnings("rawtypes")
    public static final r_2 x = new r_2();

    private r_2() {
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        return MapsKt.<K, V>emptyMap().entrySet();
    }

    private Object readResolve() {
        return x;
    }
}
