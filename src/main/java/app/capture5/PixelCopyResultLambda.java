package app.capture5;

import android.graphics.Bitmap;
import app.capture4.FrameCaptureRequest;
import app.capture4.PixelCopyResult;
import app.errors.CaptureException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.ObjectRef;

/**
 * Handles a PixelCopy completion: code 0 continues to rect scanning, and other codes are retried
 * or reported.
 */
public final class PixelCopyResultLambda extends Lambda implements Function1 {
    public final K7.l_2 $continuation;
    public final IntRef $viewPanel;
    public final OverlayCapture this$0;
    public final FrameMeasurement $measurement;
    public final FrameCaptureRequest $context;
    public final Bitmap $bitmap;
    public final ObjectRef $attemptCapture;

    public PixelCopyResultLambda(K7.l_2 cancellableContinuation, IntRef intRef, OverlayCapture overlayCapture, FrameMeasurement frameMeasurement, FrameCaptureRequest frameCaptureRequest, Bitmap bitmap, ObjectRef objectRef) {
        super(1);
        this.$continuation = cancellableContinuation;
        this.$viewPanel = intRef;
        this.this$0 = overlayCapture;
        this.$measurement = frameMeasurement;
        this.$context = frameCaptureRequest;
        this.$bitmap = bitmap;
        this.$attemptCapture = objectRef;
    }

    @Override
    public final Object invoke(Object obj) {
        PixelCopyResult callResult = (PixelCopyResult) obj;
        Intrinsics.checkNotNullParameter(callResult, "callResult");
        int code = callResult.code;
        K7.l_2 cancellableContinuation = this.$continuation;
        if (!cancellableContinuation.w()) {
            return Unit.INSTANCE;
        }
        ObjectRef objectRef = this.$attemptCapture;
        OverlayCapture overlayCapture = this.this$0;
        IntRef intRef = this.$viewPanel;
        if (code == 0) {
            R7.e_2 dispatcher = K7.J_2.a;
            P7.c_2 scope = K7.B_2.b(P7.n_2.a.L);
            // On success the bitmap, measurement and counter go to RectScanTask, which takes over
            // finishing the request.
            OverlayCapture.startRectScan(scope, cancellableContinuation, this.$measurement, overlayCapture, this.$context, intRef, this.$bitmap, objectRef);
        } else if (intRef.element < 3) {
            overlayCapture.getMainHandler().postDelayed(new CaptureRunnable(objectRef, 6), intRef.element * 50L);
        } else {
            // The final failure keeps the last PixelCopy code instead of -1.
            String message = "PixelCopy failed after " + intRef.element + " attempts: " + code;
            CaptureException captureException = new CaptureException(message, (Exception) null);
            cancellableContinuation.resumeWith(new PixelCopyCapturePayload(new CaptureFailure(captureException, code, intRef.element), null));
        }
        return Unit.INSTANCE;
    }
}
