// Stand-in: the counted WakeLock of Play services (com.google.android.gms.stats) under the
// obfuscated name J3.a_2 (no registry here serves Play services). It wraps an Android wake lock with
// a hold count: a is its lock, c the count, j the tag; b() is isHeld(), d() is release() and e() the
// release step it hands on to, which lets the system wake lock go when no hold is left. The first
// commit force-releases it on timeout (DispatchRunnable kind 10).
package J3;

import android.content.Context;
import android.os.PowerManager;

public final class a_2 {

    /** lock */
    public final Object a = new Object();
    /** hold count */
    public int c;
    /** tag */
    public final String j;
    private final PowerManager.WakeLock wakeLock;

    public a_2(Context context, int levelAndFlags, String tag) {
        this.j = tag;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = powerManager == null ? null : powerManager.newWakeLock(levelAndFlags, tag);
        if (this.wakeLock != null) {
            this.wakeLock.setReferenceCounted(false);
        }
    }

    /** isHeld() */
    public boolean b() {
        synchronized (a) {
            return c > 0;
        }
    }

    /** release(): gives up one hold */
    public void d() {
        synchronized (a) {
            e();
        }
    }

    /** The release step: one hold fewer, and the system wake lock goes when none is left. */
    public void e() {
        synchronized (a) {
            if (c > 0) {
                c--;
            }
            if (c == 0 && wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }
}
