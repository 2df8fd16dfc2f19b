// Stand-in: Guava's NonSerializableMemoizingSupplier under the invented package supply: asks its
// supplier once, on the first get, and then answers the kept value.
package supply;

public final class PlainMemoizer implements ValueSupplier {

    private volatile ValueSupplier delegate;
    private volatile boolean initialized;
    private Object value;

    public PlainMemoizer(ValueSupplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    value = delegate.get();
                    initialized = true;
                    delegate = null;
                }
            }
        }
        return value;
    }
}
