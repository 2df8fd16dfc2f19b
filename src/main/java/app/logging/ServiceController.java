package app.logging;

import android.content.Context;

import java.util.Timer;

import app.session.CaptureThread;
import app.session.SessionContext;

/**
 * The screen-recording service of a session as the SDK drives it: the session it records
 * (currentSession), its timer and capture thread.
 */
public final class ServiceController {
    public final Context context;
    public volatile SessionContext currentSession;
    public Timer timer;
    public CaptureThread captureThread;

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

    /** Stops recording: the timer and the capture thread end. */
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
    }
}
