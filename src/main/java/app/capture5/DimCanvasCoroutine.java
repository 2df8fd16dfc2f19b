package app.capture5;

import android.graphics.Canvas;

import app.window.RootData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Darkens the whole canvas by the window's dimAmount. Unlike DrawBitmapCoroutine, it does not
 * check the dim flag.
 */
public final class DimCanvasCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final Canvas $canvas;
    public final RootData $info;

    public DimCanvasCoroutine(OverlayCapture overlayCapture, Canvas canvas, RootData rootData, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$canvas = canvas;
        this.$info = rootData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DimCanvasCoroutine(this.this$0, this.$canvas, this.$info, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DimCanvasCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Canvas canvas = this.$canvas;
        try {
            // The alpha is dimAmount times 255, truncated, so 0.5 gives 127. Any exception leaves
            // the canvas untouched.
            canvas.drawARGB((int) (this.$info.params.dimAmount * 255), 0, 0, 0);
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
