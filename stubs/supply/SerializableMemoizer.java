// Stand-in: Guava's MemoizingSupplier under the invented package supply: the serializable
// memoizer, asking its supplier once, on the first get.
package supply;

import java.io.Serializable;

public final class SerializableMemoizer implements ValueSupplier, Serializable {

    private final ValueSupplier delegate;
    private transient volatile boolean initialized;
    private transient Object value;

    public SerializableMemoizer(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                }
            }
        }
        return value;
    }
}
