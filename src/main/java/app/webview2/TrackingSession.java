package app.webview2;

import app.pagelayout.DrawnCache;

import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Hands the pipeline's per-WebView state to the frame lock: kind 0 gives the LayoutCache, any
 * other kind the DrawnCache, which is made on first use.
 */
public final class TrackingSession extends Lambda implements Function0 {
    public final OcclusionPipeline state;
    public final int kind;

    public TrackingSession(OcclusionPipeline state, int kind) {
        super(0);
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        OcclusionPipeline pipeline = this.state;
        if (this.kind == 0) {
            return pipeline.getTracker();
        }
        DrawnCache drawn = pipeline.sessionState;
        if (drawn != null) {
            return drawn;
        }
        // Made under the pipeline lock, as the pipeline's own getters do.
        ReentrantLock lock = pipeline.lock;
        lock.lock();
        try {
            if (pipeline.sessionState == null) {
                pipeline.sessionState = new DrawnCache();
            }
            return pipeline.sessionState;
        } finally {
            lock.unlock();
        }
    }
}
