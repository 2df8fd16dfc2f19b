// Stand-in: RecyclerView.ItemAnimator of androidx.recyclerview under the obfuscated name W1.D_2 (an
// AAR no registry here puts on a class path): animates list items as they are added, removed,
// moved or changed, with these durations in ms (c add, d remove, e move, f change).
package W1;

public abstract class D_2 {
    /** add duration */
    public long c = 120L;
    /** remove duration */
    public long d = 120L;
    /** move duration */
    public long e = 250L;
    /** change duration */
    public long f = 250L;

    private int finished;

    /** dispatchAnimationFinished: one item's animation has ended. */
    public final void b(U_2 holder) {
        finished++;
    }

    /** How many item animations have ended. */
    public final int finishedCount() {
        return finished;
    }

    /** isRunning */
    public abstract boolean isRunning();
}
