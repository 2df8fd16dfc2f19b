/*
 * Base for sets whose size comes from the subclass's computeSize. The int constructor ignores its
 * argument.
 */
package collections;

import markers.ReadOnlyMarker;

import java.util.AbstractSet;
import java.util.Set;

public abstract class ReadOnlySet extends AbstractSet implements Set, ReadOnlyMarker {
    public ReadOnlySet() {}

    public ReadOnlySet(int ignored) {}

    public abstract int computeSize();

    @Override // java.util.Collection
    public final int size() {
        return computeSize();
    }
}
