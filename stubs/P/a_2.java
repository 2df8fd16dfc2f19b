// Stand-in: androidx.core's AutoScrollHelper.ClampedScroller (androidx.core.widget, an AAR no
// registry here puts on a class path) under the obfuscated name P.a_2: the timing of an
// auto-scroll. d is the target speed (pixels per ms, signed), e the start time, f the time of the
// last step, g the stop time (-1 while running), h the ramp value at the stop and i how long the
// ramp down takes. a(time) is the ramp value at time: it climbs from 0 to 0.5 over the ramp up
// and, once stopped, from h to 1 over the ramp down; the stepper scales by 4v(1 - v), so scrolling
// is fastest at 0.5 and ends at 1.
package P;

public final class a_2 {
    /** target speed in pixels per ms */
    public float d;
    /** start time */
    public long e;
    /** time of the last step */
    public long f;
    /** stop time, -1 while running */
    public long g = -1L;
    /** ramp value at the stop */
    public float h;
    /** ramp-down duration in ms */
    public int i;

    private final int rampUpMillis;

    public a_2(int rampUpMillis, int rampDownMillis) {
        this.rampUpMillis = rampUpMillis;
        this.i = rampDownMillis;
    }

    /** The ramp value at time. */
    public float a(long time) {
        if (time < e) {
            return 0.0F;
        }
        if (g < 0L || time < g) {
            return 0.5F * fraction(time - e, rampUpMillis);
        }
        return h + (1.0F - h) * fraction(time - g, i);
    }

    private static float fraction(long elapsed, int duration) {
        if (duration <= 0) {
            return 1.0F;
        }
        return Math.max(0.0F, Math.min(1.0F, elapsed / (float) duration));
    }
}
