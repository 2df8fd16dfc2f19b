/*
 * Collects per-session encoding counters in atomic longs and reports them. recordCaptureSkipped
 * bumps the skip counter as captures are dropped. recordSessionComplete reads the counters,
 * sessionStartMs and the two backend codes to log a summary and send one telemetry event.
 * sessionStartMs must be set before completion is recorded.
 */
package app.session;

import android.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks encoding telemetry and provides diagnostics.
 */
public final class EncodingTelemetry {

    private static final String TAG = "EncodingTelemetry";

    // Metrics
    public final AtomicLong frameCount = new AtomicLong(0);
    public final AtomicLong encodeTimeTotal = new AtomicLong(0);
    public final AtomicLong failureCount = new AtomicLong(0);
    public final AtomicLong fallbackCount = new AtomicLong(0);
    public final AtomicLong retryCount = new AtomicLong(0);
    public final AtomicLong skipCount;
    public final AtomicLong duplicateFrameCount;
    // Frames the capture pipeline took, and captures that failed with an error.
    public final AtomicLong capturedFrames = new AtomicLong(0);
    public final AtomicLong captureErrors = new AtomicLong(0);
    /**
     * Defaults to 0, in which case the reported duration is measured from the epoch rather than
     * from the session start.
     */
    public long sessionStartMs;

    // Backend tracking
    public int selectedBackend;
    /**
     * 0 means no backend; recordSessionComplete reports it as "none" for the fallback and
     * "unknown" for the selected backend.
     */
    public int fallbackBackend;

    /**
     * Only skipCount and duplicateFrameCount get their values here; the other counters come from
     * their field initializers.
     */
    public EncodingTelemetry() {
        new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        skipCount = new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        new AtomicLong(0L);
        duplicateFrameCount = new AtomicLong(0L);
    }

    /**
     * Logs a summary of the finished session and reports it as a telemetry event.
     */
    public void recordSessionComplete(long fileSize, boolean successful) {
        long duration = System.currentTimeMillis() - sessionStartMs;
        long averageEncodeTime = 0L;
        // Guards the division; integer division truncates, so 1000 ms over 3 frames gives 333.
        if (frameCount.get() > 0L) {
            averageEncodeTime = encodeTimeTotal.get() / frameCount.get();
        }
        Log.d(TAG, "recordSessionComplete: successful=" + successful + ", fileSize=" + fileSize + ", duration=" + duration
                + "ms, frames=" + frameCount.get() + ", avgEncodeTime=" + averageEncodeTime + "ms");
        EventReport event = new EventReport(0);
        // Replaces any "#event#" in the name with the event title.
        event.name = event.name.replace("#event#", "Encoding Session Complete");
        event.put("site_of_error", "EncodingTelemetry::recordSessionComplete()");
        event.put("successful", String.valueOf(successful));
        int selected = this.selectedBackend;
        event.put("selected_backend", selected != 0 ? SessionCodes.backendName(selected) : "unknown");
        int fallback = this.fallbackBackend;
        event.put("fallback_backend", fallback != 0 ? SessionCodes.backendName(fallback) : "none");
        event.put("session_duration_ms", String.valueOf(duration));
        event.put("frame_count", String.valueOf(frameCount.get()));
        event.put("average_encode_time_ms", String.valueOf(averageEncodeTime));
        event.put("total_failures", String.valueOf(failureCount.get()));
        event.put("total_fallbacks", String.valueOf(fallbackCount.get()));
        event.put("file_size_bytes", String.valueOf(fileSize));
        // Sends with 1 on success and 2 on failure.
        event.send(successful ? 1 : 2);
    }

    /**
     * Counts a skipped capture and logs it.
     */
    public void recordCaptureSkipped(String reason, long frameId) {
        skipCount.incrementAndGet();
        // The total is read after the increment, so concurrent skips can make it larger than this
        // call's own count.
        Log.d(TAG, "recordCaptureSkipped: frameId=" + frameId + ", reason=" + reason + ", totalSkipped=" + skipCount.get());
    }

}
