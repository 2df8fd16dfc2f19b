// Stand-in: the periodic flush of the engagement timer (D1_2) in Play services' measurement SDK
// under the obfuscated name C1_2 (no registry here serves Play services): a delayed task (p) that
// books the engagement so far; c() cancels it.
package G3;

import android.os.SystemClock;

public final class C1_2 extends p {

    private final D1_2 timer;

    public C1_2(D1_2 timer) {
        this.timer = timer;
    }

    @Override
    protected void a() {
        timer.b(SystemClock.elapsedRealtime(), false, false);
    }
}
