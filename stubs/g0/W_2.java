// Stand-in: the "not read yet" state of androidx.datastore's DataStore (UnInitialized) under the
// obfuscated name g0.W_2. A store holds it until it first reads its file.
package g0;

public final class W_2<T> {
    @SuppressWarnings("rawtypes")
    public static final W_2 INSTANCE = new W_2();

    private W_2() {
    }

    @Override
    public String toString() {
        return "UnInitialized";
    }
}
