// Stand-in: kotlin.collections.builders.MapBuilder (the map behind buildSet {}) under the invented
// name builders.MapAccumulator; the stdlib keeps it internal. It holds keys in insertion order
// until freeze() makes it read-only; count is its size.
package builders;

import java.util.LinkedHashMap;

public final class MapAccumulator {
    public final LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
    public boolean frozen;
    public int count;

    public Object put(Object key, Object value) {
        if (frozen) {
            throw new UnsupportedOperationException();
        }
        Object previous = map.put(key, value);
        count = map.size();
        return previous;
    }

    public void freeze() {
        frozen = true;
    }
}
