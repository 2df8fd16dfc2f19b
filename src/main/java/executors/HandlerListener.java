package executors;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the handler's thread, as PixelCopy's request executor.
 */
public final class HandlerListener implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerListener(int kind, Handler handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
