package app.capture5;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.ViewTreeObserver;
import android.view.Window;
import app.capture4.FrameCaptureRequest;
import app.capture4.OcclusionSnapshot;
import app.capture4.SnapshotProvider;
import app.errors.CaptureException;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * One-shot pre-draw hook. It records the state measured before the frame and then schedules a
 * frame-synchronised capture.
 */
public final class MeasurementPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final K7.l_2 $continuation;
    public final ViewTreeObserver $observer;
    public final ObjectRef $observerHolder;
    public final FrameCaptureRequest $context;
    public final Bitmap $bitmap;
    public final IntRef $viewPanel;
    public final OverlayCapture this$0;
    public final ObjectRef $updateBounds;
    public final long $startedAt;
    public final ObjectRef $attemptCapture;
    public final Window $window;

    public MeasurementPreDrawListener(K7.l_2 cancellableContinuation, ViewTreeObserver viewTreeObserver, ObjectRef objectRef, FrameCaptureRequest frameCaptureRequest, Bitmap bitmap, IntRef intRef, OverlayCapture overlayCapture, ObjectRef objectRef2, long j, ObjectRef objectRef3, Window window) {
        this.$continuation = cancellableContinuation;
        this.$observer = viewTreeObserver;
        this.$observerHolder = objectRef;
        this.$context = frameCaptureRequest;
        this.$bitmap = bitmap;
        this.$viewPanel = intRef;
        this.this$0 = overlayCapture;
        this.$updateBounds = objectRef2;
        this.$startedAt = j;
        this.$attemptCapture = objectRef3;
        this.$window = window;
    }

    @Override
    public final boolean onPreDraw() {
        ObjectRef objectRef = this.$attemptCapture;
        OverlayCapture overlayCapture = this.this$0;
        Bitmap bitmap = this.$bitmap;
        ViewTreeObserver viewTreeObserver = this.$observer;
        FrameCaptureRequest frameCaptureRequest = this.$context;
        IntRef intRef = this.$viewPanel;
        K7.l_2 cancellableContinuation = this.$continuation;
        if (!cancellableContinuation.w()) {
            // Always returns true, so the frame is never held back by this listener.
            return true;
        }
        try {
            if (viewTreeObserver.isAlive()) {
                // The listener removes itself so it runs only once. A failure to remove it is
                // ignored.
                viewTreeObserver.removeOnPreDrawListener(this);
            }
        } catch (Exception e) {
        }
        // The holder is cleared so that DecorViewAttachLambda does not try to remove this listener
        // a second time.
        this.$observerHolder.element = null;
        try {
            DisplayMetrics displayMetrics = frameCaptureRequest.activity.getResources().getDisplayMetrics();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int widthPixels = displayMetrics.widthPixels;
            int heightPixels = displayMetrics.heightPixels;
            // A bitmap sized before a rotation no longer matches the display orientation
            if (widthPixels > 0 && heightPixels > 0 && (width > height) != (widthPixels > heightPixels)) {
                if (cancellableContinuation.w()) {
                    CaptureException captureException = new CaptureException("Bitmap dimensions stale after rotation: bitmap=" + width + "x" + height + " display=" + widthPixels + "x" + heightPixels, (Exception) null);
                    cancellableContinuation.resumeWith(new PixelCopyCapturePayload(new CaptureFailure(captureException, -1, intRef.element), null));
                }
                return true;
            }
            OcclusionSnapshot snapshot;
            try {
                SnapshotProvider snapshotProvider = frameCaptureRequest.occlusionSnapshotProvider;
                if (snapshotProvider != null) {
                    // The snapshot stays null when there is no provider or when createSnapshot
                    // throws.
                    snapshot = snapshotProvider.buildSnapshot(frameCaptureRequest);
                } else {
                    snapshot = null;
                }
            } catch (Exception e3) {
                snapshot = null;
            }
            K7.F webViewDeferred = null;
            try {
                R7.e_2 dispatcher = K7.J_2.a;
                // webViewDeferred stays null if LoadViewsTask cannot be started.
                webViewDeferred = K7.B_2.c(K7.B_2.b(P7.n_2.a.L), new LoadViewsTask(frameCaptureRequest, null));
            } catch (Exception e4) {
            }
            Map emptyMap = MapsKt.emptyMap();
            long uptimeMillis = SystemClock.uptimeMillis();
            Map scrollPositions;
            // Scroll positions are recorded only when delta compensation is enabled. Otherwise the
            // map is empty, and so is the ancestry map in every case.
            if (overlayCapture.config.enableScrollDeltaCompensation) {
                try {
                    scrollPositions = OverlayCapture.buildScrollMap(frameCaptureRequest.viewRoots);
                } catch (Exception e6) {
                    scrollPositions = emptyMap;
                }
            } else {
                scrollPositions = emptyMap;
            }
            FrameMeasurement frameMeasurement = new FrameMeasurement(snapshot, scrollPositions, uptimeMillis, emptyMap, webViewDeferred);
            Choreographer choreographer = Choreographer.getInstance();
            FrameSyncCaptureCallback frameSyncCaptureCallback = new FrameSyncCaptureCallback(cancellableContinuation, overlayCapture, frameMeasurement, frameCaptureRequest, this.$startedAt, intRef, objectRef, this.$window, bitmap);
            // The callback is stored before it is posted, so the holder already refers to it once
            // it is pending.
            this.$updateBounds.element = frameSyncCaptureCallback;
            choreographer.postFrameCallback(frameSyncCaptureCallback);
            return true;
        } catch (Exception e5) {
            if (intRef.element < 3) {
                // Same 3-attempt, count × 50 ms backoff as the frame-sync path.
                overlayCapture.getMainHandler().postDelayed(new CaptureRunnable(objectRef, 0), intRef.element * 50L);
            } else {
                String message = "Measurement collection failed after " + intRef.element + " attempts: " + e5.getMessage();
                CaptureException captureException = new CaptureException(message, e5);
                cancellableContinuation.resumeWith(new PixelCopyCapturePayload(new CaptureFailure(captureException, -1, intRef.element), null));
            }
            return true;
        }
    }
}
