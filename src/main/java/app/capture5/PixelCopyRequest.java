package app.capture5;

import android.os.Handler;
import android.view.Window;
import app.errors.CaptureException;
import app.tasks.WindowRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * One PixelCopy attempt. It bumps the shared attempt counter and hands the copy off to the given
 * handler.
 */
public final class PixelCopyRequest extends Lambda implements Function0 {
    public final K7.l_2 $continuation;
    public final IntRef $maxRetries;
    public final Handler $handler;
    public final OverlayCapture this$0;
    public final ObjectRef $retryPixelCopy;
    public final Window $window;
    public final ObjectRef $attemptCapture;

    public PixelCopyRequest(K7.l_2 cancellableContinuation, IntRef intRef, Handler handler, OverlayCapture overlayCapture, ObjectRef objectRef, Window window, ObjectRef objectRef2) {
        super(0);
        this.$continuation = cancellableContinuation;
        this.$maxRetries = intRef;
        this.$handler = handler;
        this.this$0 = overlayCapture;
        this.$retryPixelCopy = objectRef;
        this.$window = window;
        this.$attemptCapture = objectRef2;
    }

    @Override
    public final Object invoke() {
        K7.l_2 cancellableContinuation = this.$continuation;
        if (!cancellableContinuation.w()) {
            return Unit.INSTANCE;
        }
        IntRef intRef = this.$maxRetries;
        // Incremented before posting, so the first attempt counts as 1 and the retry checks see
        // the attempts made so far.
        intRef.element++;
        try {
            this.$handler.post(new WindowRunnable(6, this.$retryPixelCopy, this.$window));
        } catch (Exception e) {
            if (cancellableContinuation.w()) {
                // Only a failure to post is retried here, after count × 50 ms and for fewer than 3
                // attempts. After that the request fails with code -1.
                if (intRef.element < 3) {
                    this.this$0.getMainHandler().postDelayed(new CaptureRunnable(this.$attemptCapture, 3), intRef.element * 50L);
                } else {
                    String message = "PixelCopy scheduling failed after " + intRef.element + " attempts: " + e.getMessage();
                    CaptureException captureException = new CaptureException(message, e);
                    cancellableContinuation.resumeWith(new PixelCopyCapturePayload(new CaptureFailure(captureException, -1, intRef.element), null));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
