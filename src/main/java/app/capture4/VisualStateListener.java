package app.capture4;

import android.webkit.WebView;

import java.util.concurrent.ConcurrentHashMap;

import app.pagelayout.LayoutCache;

/**
 * Told when a WebView has drawn the visual state of a layout sequence (the request id). The
 * sequence becomes the view's applied one, which only moves forward, and the frame lock then
 * releases the frame that waited for it.
 */
public final class VisualStateListener extends WebView.VisualStateCallback {
    public final LayoutCache layoutCache;
    public final int webViewId;
    public final FrameLockManager frameLockManager;

    public VisualStateListener(LayoutCache layoutCache, int webViewId, FrameLockManager frameLockManager) {
        this.layoutCache = layoutCache;
        this.webViewId = webViewId;
        this.frameLockManager = frameLockManager;
    }

    @Override
    public final void onComplete(long requestId) {
        ConcurrentHashMap appliedSeqs = this.layoutCache.lastSeqs;
        int seq = (int) requestId;
        Integer applied = (Integer) appliedSeqs.get(this.webViewId);
        if (applied == null || seq > applied.intValue()) {
            appliedSeqs.put(Integer.valueOf(this.webViewId), Integer.valueOf(seq));
        }
        this.frameLockManager.releaseFrame(this.webViewId);
    }
}
