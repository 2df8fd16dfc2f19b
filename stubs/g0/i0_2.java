// Stand-in: the "reading failed" state of androidx.datastore's DataStore (ReadException) under the
// obfuscated name g0.i0_2; b is what the read threw. Readers of the data get b thrown; the next
// reader or update reads the file again.
package g0;

public final class i0_2<T> {
    /** the read's exception */
    public final Throwable b;

    public i0_2(Throwable readException) {
        this.b = readException;
    }

    @Override
    public String toString() {
        return "ReadException(" + b + ")";
    }
}
