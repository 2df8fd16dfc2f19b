// Stand-in: kotlin.collections.builders.SetBuilder (what buildSet {} fills) under the invented
// name builders.SetAccumulator; the stdlib keeps it internal. A set kept in insertion order by its
// backing map, read-only once the map is frozen; EMPTY is the shared empty result.
package builders;

import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class SetAccumulator extends AbstractSet {
    public static final SetAccumulator EMPTY = new SetAccumulator(new MapAccumulator());

    static {
        EMPTY.backing.freeze();
    }

    public final MapAccumulator backing;

    public SetAccumulator(MapAccumulator backing) {
        this.backing = backing;
    }

    @Override
    public boolean add(Object element) {
        return backing.put(element, Boolean.TRUE) == null;
    }

    @Override
    public Iterator iterator() {
        Iterator keys = backing.map.keySet().iterator();
        return backing.frozen ? Collections.unmodifiableSet(backing.map.keySet()).iterator() : keys;
    }

    @Override
    public int size() {
        return backing.count;
    }
}
