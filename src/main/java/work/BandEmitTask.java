package work;

import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.capture4.FrameLockManager;
import app.capture4.PixelHandover;
import app.pagelayout.LayoutCache;
import collections.CollectionUtils;
import views.ViewTree;

/**
 * Asks a WebView for proof that its pixels show the document the frame lock waits for: a visual
 * state callback, which WebView fires once the current DOM is on screen. When it fires while the
 * requested state is still the WebView's state, the frame is released. Runs on the main thread.
 */
public final class BandEmitTask implements Runnable {
    public final FrameLockManager manager;
    public final int webViewId;
    public final PixelHandover requestedState;
    public final LayoutCache cache;
    public final PixelHandover previousState;

    public BandEmitTask(FrameLockManager manager, int webViewId, PixelHandover requestedState, LayoutCache cache, PixelHandover previousState) {
        this.manager = manager;
        this.webViewId = webViewId;
        this.requestedState = requestedState;
        this.cache = cache;
        this.previousState = previousState;
    }

    @Override
    public final void run() {
        FrameLockManager manager = this.manager;
        // Roots are copied under the lock and searched after it.
        ReentrantLock lock = manager.lock;
        lock.lock();
        List roots;
        try {
            roots = CollectionUtils.toList(manager.observers.keySet());
        } finally {
            lock.unlock();
        }
        WebView target = null;
        for (Object root : roots) {
            ArrayList webViews = new ArrayList(2);
            ViewTree.collectWebViews((View) root, webViews);
            for (Object candidate : webViews) {
                if (System.identityHashCode(candidate) == this.webViewId) {
                    target = (WebView) candidate;
                    break;
                }
            }
            if (target != null) {
                break;
            }
        }
        if (target == null) {
            return;
        }
        int id = this.webViewId;
        PixelHandover requested = this.requestedState;
        target.postVisualStateCallback(requested.sequence, new WebView.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                if (manager.frameStates.get(id) == requested) {
                    manager.releaseFrame(id);
                }
            }
        });
    }
}
