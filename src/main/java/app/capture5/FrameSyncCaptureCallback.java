package app.capture5;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Choreographer;
import android.view.Window;
import app.capture4.OrchestratorConfig;
import app.capture4.FrameCaptureRequest;
import app.errors.CaptureException;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Runs on the frame after measurement. It either defers the capture while content is still
 * scrolling fast, or issues the PixelCopy request.
 */
public final class FrameSyncCaptureCallback implements Choreographer.FrameCallback {
    public final K7.l_2 $continuation;
    public final OverlayCapture this$0;
    public final FrameMeasurement $measurement;
    public final FrameCaptureRequest $context;
    public final long $startedAt;
    public final IntRef $maxRetries;
    public final ObjectRef $attemptCapture;
    public final Window $this_requestPixelCopy;
    public final Bitmap $bitmap;

    public FrameSyncCaptureCallback(K7.l_2 cancellableContinuation, OverlayCapture overlayCapture, FrameMeasurement frameMeasurement, FrameCaptureRequest frameCaptureRequest, long j, IntRef intRef, ObjectRef objectRef, Window window, Bitmap bitmap) {
        this.$continuation = cancellableContinuation;
        this.this$0 = overlayCapture;
        this.$measurement = frameMeasurement;
        this.$context = frameCaptureRequest;
        this.$startedAt = j;
        this.$maxRetries = intRef;
        this.$attemptCapture = objectRef;
        this.$this_requestPixelCopy = window;
        this.$bitmap = bitmap;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        ObjectRef objectRef = this.$attemptCapture;
        IntRef intRef = this.$maxRetries;
        OverlayCapture overlayCapture = this.this$0;
        OrchestratorConfig captureTimeout = overlayCapture.config;
        K7.l_2 cancellableContinuation = this.$continuation;
        // Nothing is done unless w() holds.
        if (cancellableContinuation.w()) {
            try {
                FrameMeasurement frameMeasurement = this.$measurement;
                if (captureTimeout.enableVelocityGating) {
                    long jUptimeMillis = SystemClock.uptimeMillis();
                    long elapsed = jUptimeMillis - frameMeasurement.measuredAtMs;
                    // The interval is clamped to at least 1 ms, so a measurement taken in the same
                    // millisecond still gives a positive interval.
                    if (elapsed < 1L) {
                        elapsed = 1L;
                    }
                    Map mapBuildScrollMap;
                    try {
                        mapBuildScrollMap = OverlayCapture.buildScrollMap(this.$context.viewRoots);
                    } catch (Exception e) {
                        // If the scroll map cannot be rebuilt, an empty map is compared against
                        // the earlier positions.
                        mapBuildScrollMap = MapsKt.emptyMap();
                    }
                    float fMaxVelocity = OverlayCapture.maxVelocity(overlayCapture, frameMeasurement.beforeScrollPositions, mapBuildScrollMap, elapsed);
                    // z stays true only while less than gatingTimeoutMs has passed since the
                    // capture started. After that, the capture goes ahead whatever the velocity.
                    boolean z = jUptimeMillis - this.$startedAt < captureTimeout.gatingTimeoutMs;
                    // Still scrolling too fast: try again later unless the gating timeout has passed
                    if (fMaxVelocity > captureTimeout.velocityThresholdPxPerMs && z) {
                        overlayCapture.getMainHandler().post(new CaptureRunnable(objectRef, 1));
                        return;
                    }
                }
                OverlayCapture.requestPixelCopy(cancellableContinuation, overlayCapture, this.$this_requestPixelCopy, this.$bitmap, intRef, this.$context, objectRef, frameMeasurement);
                return;
            } catch (Exception e) {
                // Up to three attempts are made, with a linear delay of count × 50 ms: count 1
                // waits 50 ms, count 2 waits 100 ms.
                if (intRef.element < 3) {
                    overlayCapture.getMainHandler().postDelayed(new CaptureRunnable(objectRef, 2), intRef.element * 50L);
                } else {
                    String message2 = "Frame-synchronized scheduling failed after " + intRef.element + " attempts: " + e.getMessage();
                    CaptureException captureException = new CaptureException(message2, e);
                    // Failures not tied to a PixelCopy call report the code -1, along with the
                    // attempt count.
                    cancellableContinuation.resumeWith(new PixelCopyCapturePayload(new CaptureFailure(captureException, -1, intRef.element), null));
                }
            }
        }
    }
}
