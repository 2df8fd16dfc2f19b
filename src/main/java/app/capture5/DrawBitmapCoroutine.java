package app.capture5;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.capture4.CaptureResult;
import app.capture4.Success;
import app.window.RootData;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DrawBitmapCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final RootData $info;
    public final Canvas $canvas;
    public final float $x;
    public final float $scaleX;
    public final float $y;
    public final float $scaleY;
    public final int $captureWidth;
    public final int $captureHeight;
    public final CaptureResult $captureResult;

    public DrawBitmapCoroutine(OverlayCapture overlayCapture, RootData rootData, Canvas canvas, float f, float f2, float f3, float f4, int i, int i2, CaptureResult captureResult, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$info = rootData;
        this.$canvas = canvas;
        this.$x = f;
        this.$scaleX = f2;
        this.$y = f3;
        this.$scaleY = f4;
        this.$captureWidth = i;
        this.$captureHeight = i2;
        this.$captureResult = captureResult;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawBitmapCoroutine(this.this$0, this.$info, this.$canvas, this.$x, this.$scaleX, this.$y, this.$scaleY, this.$captureWidth, this.$captureHeight, this.$captureResult, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        OverlayCapture overlayCapture = this.this$0;
        overlayCapture.getClass();
        // If reading the layout params throws, the dim is skipped but the bitmap is still drawn.
        try {
            // window asks for the background to be dimmed
            if ((this.$info.params.flags & 2) != 0) {
                // dimAmount is scaled to an alpha and truncated. For example, 0.6 gives 153.
                this.$canvas.drawARGB((int) (this.$info.params.dimAmount * 255), 0, 0, 0);
            }
        } catch (Exception e) {
        }
        // The destination is the window rect in scaled canvas space. For example, x=10, width=100
        // and scaleX=0.5 give left 5 and right 55. The capture result must be a Success here.
        this.$canvas.drawBitmap(((Success) this.$captureResult).bitmap, null, new RectF(this.$x * this.$scaleX, this.$y * this.$scaleY, (this.$x + this.$captureWidth) * this.$scaleX, (this.$y + this.$captureHeight) * this.$scaleY), this.this$0.paint);
        return Unit.INSTANCE;
    }
}
