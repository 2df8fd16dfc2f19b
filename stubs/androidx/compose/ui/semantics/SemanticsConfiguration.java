// Stand-in for androidx.compose.ui.semantics' SemanticsConfiguration (an AAR no registry here puts
// on a class path): the semantics properties of one node, by key.
package androidx.compose.ui.semantics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SemanticsConfiguration {
    private final Map<SemanticsPropertyKey<?>, Object> props = new LinkedHashMap<>();

    public <T> void set(SemanticsPropertyKey<T> key, T value) {
        props.put(key, value);
    }

    public <T> boolean contains(SemanticsPropertyKey<T> key) {
        return props.containsKey(key);
    }

    /** The value under key; throws when the node has none. */
    @SuppressWarnings("unchecked")
    public <T> T get(SemanticsPropertyKey<T> key) {
        if (!props.containsKey(key)) {
            throw new IllegalStateException("This node has no " + key.getName() + " property");
        }
        return (T) props.get(key);
    }

    @SuppressWarnings("unchecked")
    <T> T getOrNull(SemanticsPropertyKey<T> key) {
        return (T) props.get(key);
    }

    @Override
    public String toString() {
        return "SemanticsConfiguration" + props;
    }
}
