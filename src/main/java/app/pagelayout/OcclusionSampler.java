/*
 * Keeps the sampling state of one viewport and pushes its latest band list into a shared buffer
 * keyed by slot. When nothing has been sampled or the band list is empty, flushBands clears the
 * buffered snapshot of the slot. Otherwise it hands the current bands, sequence, viewport id and
 * canvas size to storeRequest.
 */
package app.pagelayout;

import app.session.TaskFunction;
import app.webview2.TrackingSession;
import kotlin.collections.CollectionsKt;
import com.talralin.flutterlocalnotifications.a_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public final class OcclusionSampler {

    public final WebViewFinder source;
    public final a_2 bandBuffer;
    public final TaskFunction scheduler;
    public final Function0 tracker;
    public final Function2 viewport;
    public final int viewportId;

    public long bandSeq;

    public volatile long lastCaptureMs;

    public long lastSampledMs = Long.MIN_VALUE;

    public long lastSentMs = Long.MIN_VALUE;
    /**
     * sampleState starts as NOT_SAMPLED and bandList as an empty list, so flushBands clears the
     * slot until both have been filled.
     */
    public WebViewSampleState sampleState;
    public Object bandList;

    public final LinkedHashMap pendingBands;
    public volatile Object pendingFrame;

    public OcclusionSampler(WebViewFinder source, a_2 bandBuffer, TaskFunction scheduler, TrackingSession tracker, int viewportId, Function2 viewport) {
        this.source = source;
        this.bandBuffer = bandBuffer;
        this.scheduler = scheduler;
        this.tracker = tracker;
        this.viewportId = viewportId;
        this.viewport = viewport;
        this.bandList = CollectionsKt.emptyList();
        this.sampleState = WebViewSampleState.NOT_SAMPLED;
        this.pendingFrame = CollectionsKt.emptyList();
        this.pendingBands = new LinkedHashMap();
    }

    public final void flushBands(int slot, int canvasWidth, int canvasHeight) {
        if (WebViewSampleState.NOT_SAMPLED == this.sampleState || ((List) this.bandList).isEmpty()) {
            // Nothing sampled: clear the buffered snapshot of this slot (slots 1..255).
            ReentrantLock lock = (ReentrantLock) bandBuffer.primary;
            // The buffer's primary object serves as the lock that guards its secondary snapshot
            // array.
            lock.lock();
            try {
                // Slot 1 clears array index 0 and slot 255 clears index 254. Any other slot value,
                // such as 0 or 256, leaves the array untouched while still taking the lock.
                if (1 <= slot && slot <= 255) {
                    ((BandSnapshot[]) bandBuffer.secondary)[slot - 1] = null;
                }
            } finally {
                lock.unlock();
            }
            return;
        }

        bandBuffer.storeRequest(slot, (List) this.bandList, this.bandSeq, this.viewportId, canvasWidth, canvasHeight);

        // Only a successful store moves lastSampledMs up to lastSentMs. The clearing path leaves
        // it as it was.
        this.lastSampledMs = this.lastSentMs;
    }
}
