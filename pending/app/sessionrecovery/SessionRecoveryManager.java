package app.sessionrecovery;

import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.capture4.FrameCaptureRequest;
import app.capture4.FrameProcessor;
import app.capture4.OrchestratorConfig;
import app.capture5.LegacyViewRenderer;
import app.capture5.OverlayCapture;
import logging.DebugLogger;

/**
 * Capture-side manager built by the occlusion pipeline from three parts: as the pipeline's source
 * selector from (bitmap cache, logger, settings), as the capture manager from (capture pipeline,
 * analytics helper, capture task). lock holds the handles of captured frames not yet released and
 * listener counts them.
 */
public final class SessionRecoveryManager {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Set lock = ConcurrentHashMap.newKeySet();
    public final AtomicInteger listener = new AtomicInteger(0);
    public volatile FrameProcessor pixelCopySource;
    public volatile FrameProcessor drawingSource;

    public SessionRecoveryManager(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The source for a request: PixelCopy (API 26 and newer) when the activity's window has an
     * attached decor view, else drawing the view tree. Each source is made once and reused.
     */
    public final FrameProcessor select(FrameCaptureRequest request) {
        DebugLogger logger = (DebugLogger) this.second;
        Window window = request.activity.getWindow();
        View decorView = window != null ? window.peekDecorView() : null;
        if (Build.VERSION.SDK_INT >= 26 && decorView != null && decorView.isAttachedToWindow()) {
            FrameProcessor source = this.pixelCopySource;
            if (source == null) {
                source = new OverlayCapture((OrchestratorConfig) this.third, logger);
                this.pixelCopySource = source;
            }
            return source;
        }
        FrameProcessor source = this.drawingSource;
        if (source == null) {
            source = new LegacyViewRenderer(logger);
            this.drawingSource = source;
        }
        return source;
    }
}
