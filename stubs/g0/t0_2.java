// Stand-in: the "closed for good" state of androidx.datastore's DataStore (Final) under the
// obfuscated name g0.t0_2; a store ends in it when its scope ends, and b is why.
package g0;

public final class t0_2 {
    /** the final exception */
    public final Throwable b;

    public t0_2(Throwable finalException) {
        this.b = finalException;
    }

    @Override
    public String toString() {
        return "Final(" + b + ")";
    }
}
