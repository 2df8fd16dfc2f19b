// Stand-in: the delayed task of Play services' measurement SDK under the obfuscated name p (no
// registry here serves Play services): work run on the main thread after a delay. schedule(delay)
// posts it, c() cancels what is posted; a() is the work.
package G3;

import android.os.Handler;
import android.os.Looper;

public abstract class p {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            a();
        }
    };

    protected p() {
    }

    /** the work */
    protected abstract void a();

    /** Posts the work to run after delayMillis, in place of any earlier post. */
    public final void schedule(long delayMillis) {
        handler.removeCallbacks(step);
        handler.postDelayed(step, delayMillis);
    }

    /** cancel(): the posted work does not run */
    public final void c() {
        handler.removeCallbacks(step);
    }
}
