// Stand-in: a task of the measurement service client (w1_2) in Play services' measurement SDK under
// the obfuscated name u1_2 (no registry here serves Play services), built as (client, kind) and run
// on the worker; the first commit builds kind 0, which resets the client after its connection
// dropped.
package G3;

public final class u1_2 implements Runnable {

    private final w1_2 client;
    private final int kind;

    public u1_2(w1_2 client, int kind) {
        if (kind != 0) {
            throw new IllegalArgumentException("Unknown client task kind " + kind);
        }
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.reset();
    }
}
