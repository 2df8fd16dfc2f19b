package app.session;

import android.os.Handler;

/**
 * The thread that captures the screen while a session records: it runs task through handler
 * until running is cleared. Stopping it clears running, interrupts it and removes task from
 * handler.
 */
public final class CaptureThread extends Thread {
    public volatile boolean running = true;
    public final Handler handler;
    public final Runnable task;

    public CaptureThread(Handler handler, Runnable task) {
        super("UXCamCaptureThread");
        this.handler = handler;
        this.task = task;
    }
}
