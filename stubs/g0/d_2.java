// Stand-in: the "has a value" state of androidx.datastore's DataStore (Data) under the obfuscated
// name g0.d_2; b is the stored value.
package g0;

public final class d_2<T> {
    /** the value */
    public final T b;

    public d_2(T value) {
        this.b = value;
    }

    @Override
    public String toString() {
        return "Data(" + b + ")";
    }
}
