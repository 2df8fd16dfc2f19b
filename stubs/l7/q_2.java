// Stand-in: kotlin.collections.EmptyList (internal object, reached as EmptyList.INSTANCE) under the
// obfuscated name l7.q_2, with INSTANCE as x; reads hand on to CollectionsKt.emptyList().
package l7;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

import kotlin.collections.CollectionsKt;

public final class q_2<E> extends AbstractList<E> implements RandomAccess, Serializable {

    /** The shared empty list (EmptyList.INSTANCE). Raw, so it stands for a list of any type. */
    @SuppressWarnings("rawtypes")
    public static final q_2 x = new q_2();

    private q_2() {
    }

    @Override
    public E get(int index) {
        // Throws IndexOutOfBoundsException with the stdlib's message.
        return CollectionsKt.<E>emptyList().get(index);
    }

    @Override
    public int size() {
        return 0;
    }

    private Object readResolve() {
        return x;
    }
}
