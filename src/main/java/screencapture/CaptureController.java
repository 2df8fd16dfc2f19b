package screencapture;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The capture state a screen change throws away: the frames queued for encoding and the frame
 * slots in frameBuffers, whose primary is the lock that guards secondary, the slot array.
 */
public final class CaptureController {
    public final ConcurrentLinkedQueue frameQueue = new ConcurrentLinkedQueue();
    public final com.talralin.flutterlocalnotifications.a_2 frameBuffers;
    public volatile long lastFrameTimeMs = -1L;

    public final Object storage;

    /** The frame slots are as many as the settings' capture limit. */
    public CaptureController(Object storage, CaptureSettings settings) {
        this.storage = storage;
        this.frameBuffers = new com.talralin.flutterlocalnotifications.a_2(0, new ReentrantLock(), new Object[settings.captureLimit]);
    }

    /** Forgets the last frame's time, so the next screen's first frame is captured at once. */
    public final void reset() {
        this.lastFrameTimeMs = -1L;
    }
}
