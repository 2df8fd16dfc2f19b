package app.capture5;

import android.os.HandlerThread;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PixelCopyThreadFactory extends Lambda implements Function0 {
    public static final PixelCopyThreadFactory INSTANCE = new PixelCopyThreadFactory(0);

    @Override
    public final Object invoke() {
        // The thread is started before it is returned. HandlerThread.getLooper returns null until
        // the thread has been started.
        Thread thread = new HandlerThread("UXCam-PixelCopy-Pipeline");
        thread.start();
        return thread;
    }

    public PixelCopyThreadFactory(int arity) {
        super(arity);
    }
}
