// Stand-in: the engagement timer of Play services' measurement SDK under the obfuscated name D1_2
// (no registry here serves Play services): it adds up the time the app is engaged. b(elapsed, ...)
// books the time from the last mark to elapsed (SystemClock.elapsedRealtime() ms) and moves the
// mark there; J is its periodic flush (C1_2).
package G3;

public final class D1_2 {

    /** the periodic flush */
    public final C1_2 J;
    private final E1_2 tracker;
    private long markElapsed = -1L;
    private long engagedMillis;

    public D1_2(E1_2 tracker) {
        this.tracker = tracker;
        this.J = new C1_2(this);
    }

    /**
     * Books the engagement up to elapsed; force books even a zero span, upload asks for the time
     * to go out with the next upload (kept on the device here). Whether any time was booked.
     */
    public boolean b(long elapsed, boolean force, boolean upload) {
        synchronized (this) {
            if (markElapsed < 0L) {
                markElapsed = elapsed;
                return false;
            }
            long span = elapsed - markElapsed;
            markElapsed = elapsed;
            if (span <= 0L && !force) {
                return false;
            }
            engagedMillis += Math.max(0L, span);
        }
        tracker.x.M.U.c(engagedMillis, "Recording user engagement, ms");
        return true;
    }
}
