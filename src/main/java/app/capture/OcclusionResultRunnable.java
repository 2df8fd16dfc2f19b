package app.capture;

import android.util.Log;

/**
 * Applies one occlusion result to its owner, and only while that owner is active and the sequence
 * is its latest request.
 */
public final class OcclusionResultRunnable implements Runnable {
    public final BandIndex owner;

    public final int sequence;

    public final boolean force;

    public OcclusionResultRunnable( BandIndex owner, int sequence, boolean force) {
        this.owner = owner;
        this.sequence = sequence;
        this.force = force;
    }

    @Override
    public final void run() {

        // Ignore results that belong to an inactive or superseded request.
        if (!owner.active || owner.requestSequence != sequence) {
            return;
        }
        owner.awaitingResult = false;

        // Failures are logged rather than thrown.
        try {
            if (owner.sessionActive && owner.occlusionHeld) {
                if (force) {
                    // The plugin reported its occlusion: keep holding and reset the miss count.
                    owner.pluginReported = true;
                    owner.missCount = 0;
                } else {
                    // Once the plugin has reported, non-forced results no longer count toward
                    // releasing the hold.
                    if (owner.pluginReported) {
                        return;
                    }
                    owner.missCount++;
                    // The first and second misses return early; only the third releases the hold.
                    if (owner.missCount < 3) {
                        return;
                    }
                    // Three results without a plugin report: release the hold and repaint.
                    owner.occlusionHeld = false;
                    owner.scheduleRepaint(true, true);
                }
            }
        } catch (Throwable error) {
            Log.w("BrimeLio", "Occlusion bridge result failed: " + error);
        }
    }
}
