package app.capture5;

import app.capture4.FrameCaptureRequest;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps captureByPixelCopy's request, payload, state and the long J$0 alive while it waits on the
 * copy.
 */
public final class FrameContinuation extends ContinuationImpl {
    public OverlayCapture L$0;
    public FrameCaptureRequest L$1;
    public PixelCopyCapturePayload L$2;
    public PixelCopyState L$3;
    public long J$0;
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public FrameContinuation(OverlayCapture overlayCapture, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object objCaptureByPixelCopy;
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // The null and 0L arguments are placeholders; the real values are read back from L$0..L$3
        // and J$0 on resume.
        objCaptureByPixelCopy = OverlayCapture.captureByPixelCopy(this.this$0, null, null, null, 0L, this);
        return objCaptureByPixelCopy == CoroutineSingletons.COROUTINE_SUSPENDED ? objCaptureByPixelCopy : k7.f.boxImpl(objCaptureByPixelCopy);
    }
}
