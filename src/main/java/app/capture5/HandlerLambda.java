package app.capture5;

import android.os.Handler;
import android.os.HandlerThread;
import app.capture4.PixelCopyHelper;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves two lazy factories, chosen by $switching_field.
 */
public final class HandlerLambda extends Lambda implements Function0 {
    public final int $switching_field;
    public final OverlayCapture this$0;

    public HandlerLambda(OverlayCapture overlayCapture, int i) {
        super(0);
        this.$switching_field = i;
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invoke() {
        int i = this.$switching_field;
        OverlayCapture overlayCapture = this.this$0;
        switch (i) {
            case 0:
                // Case 0 builds a Handler on the pixel-copy thread's looper. Reading the delegate
                // creates and starts that thread on first use.
                return new Handler(overlayCapture.handlerThread.getValue().getLooper());
            default:
                // Any other index gets a PixelCopyHelper bound to the main handler.
                return new PixelCopyHelper(overlayCapture.getMainHandler());
        }
    }
}
