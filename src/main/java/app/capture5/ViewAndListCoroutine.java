package app.capture5;

import android.view.View;

import app.capture4.FrameCaptureRequest;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Looks up the request's root decor view and builds overlay info from it, returning both as a
 * Pair.
 */
public final class ViewAndListCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final FrameCaptureRequest $captureRequest;

    public ViewAndListCoroutine(OverlayCapture overlayCapture, FrameCaptureRequest frameCaptureRequest, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$captureRequest = frameCaptureRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ViewAndListCoroutine(this.this$0, this.$captureRequest, continuation);
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        return ((ViewAndListCoroutine) create((CoroutineScope) value, (Continuation) value2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        // Both halves of the pair come from this single lookup.
        View param = OverlayCapture.getRootDecorView(this.$captureRequest);
        return new Pair(param, OverlayCapture.buildOverlayInfo(this.this$0, this.$captureRequest, param));
    }
}
