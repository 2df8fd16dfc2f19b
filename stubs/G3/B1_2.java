// Stand-in: the app-backgrounded event of Play services' measurement SDK under the obfuscated name
// B1_2 (no registry here serves Play services): J the tracker's handler it comes from, x the wall
// time and y the elapsed-realtime time at which the app went to the background. The first commit
// handles it (DispatchRunnable kind 6).
package G3;

public final class B1_2 {

    /** the handler it comes from */
    public final E1_2.BackgroundHandler J;
    /** the time, System.currentTimeMillis() */
    public final long x;
    /** the time, SystemClock.elapsedRealtime() */
    public final long y;

    public B1_2(E1_2.BackgroundHandler handler, long timestampMillis, long elapsedRealtime) {
        this.J = handler;
        this.x = timestampMillis;
        this.y = elapsedRealtime;
    }
}
