// Stand-in: kotlin.collections.EmptySet (internal object, reached as EmptySet.INSTANCE) under the
// obfuscated name l7.s_2, with INSTANCE as x; iteration hands on to SetsKt.emptySet().
package l7;

import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Iterator;

import kotlin.collections.SetsKt;

public final class s_2<E> extends AbstractSet<E> implements Serializable {

    /** The shared empty set (EmptySet.INSTANCE). Raw, so it stands for a set of any type. */
    @SuppressWarnings("rawtypes")
    public static final s_2 x = new s_2();

    private s_2() {
    }

    @Override
    public Iterator<E> iterator() {
        return SetsKt.<E>emptySet().iterator();
    }

    @Override
    public int size() {
        return 0;
    }

    private Object readResolve() {
        return x;
    }
}
