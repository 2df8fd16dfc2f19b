package app.logging;

import android.content.Context;

import java.io.File;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;

import app.session.CaptureThread;
import app.session.SessionContext;

/**
 * The screen-recording service of a session as the SDK drives it: the session it records
 * (currentSession), its timer and capture thread, and how its video came out (finished, failed,
 * outputFile), which whoever waits on latch reads once it is counted down.
 */
public final class ServiceController {
    public final Context context;
    public volatile SessionContext currentSession;
    public Timer timer;
    public CaptureThread captureThread;
    public volatile boolean finished;
    public volatile boolean failed;
    public volatile File outputFile;
    public volatile CountDownLatch latch;

    public ServiceController(Context context) {
        this.context = context;
    }

    /** Forgets the recorded session when it is localId's. */
    public synchronized void clearSession(String localId) {
        SessionContext current = this.currentSession;
        if (current != null && current.localSessionId.equals(localId)) {
            this.currentSession = null;
        }
    }

    /** Stops recording: the timer and the capture thread end, and nothing waits on the video any more. */
    public synchronized void stop() {
        Timer current = this.timer;
        if (current != null) {
            current.cancel();
            this.timer = null;
        }
        CaptureThread thread = this.captureThread;
        if (thread != null) {
            thread.running = false;
            thread.interrupt();
            this.captureThread = null;
        }
        CountDownLatch waiting = this.latch;
        if (waiting != null) {
            waiting.countDown();
        }
    }
}
