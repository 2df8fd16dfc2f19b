package app.capture5;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

/**
 * Draws the overlays held in the shared ref onto the composed bitmap, placed by the target
 * window's bounds.
 */
public final class DrawBitmapCanvasCoroutine extends SuspendLambda implements Function2 {
    public final OverlayCapture this$0;
    public final Ref.ObjectRef $overlaysRef;
    public final Bitmap $composed;
    public final BaseWindowBounds $targetBounds;

    public DrawBitmapCanvasCoroutine(OverlayCapture overlayCapture, Ref.ObjectRef objectRef, Bitmap bitmap, BaseWindowBounds windowBounds, Continuation continuation) {
        super(2, continuation);
        this.this$0 = overlayCapture;
        this.$overlaysRef = objectRef;
        this.$composed = bitmap;
        this.$targetBounds = windowBounds;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DrawBitmapCanvasCoroutine(this.this$0, this.$overlaysRef, this.$composed, this.$targetBounds, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DrawBitmapCanvasCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The list is read from the ref when this runs, not when the coroutine was created. A new
        // Canvas wraps the composed bitmap on every run.
        this.this$0.drawOverlays((List) this.$overlaysRef.element, this.$composed, new Canvas(this.$composed), this.$targetBounds.width, this.$targetBounds.height, this.$targetBounds.left, this.$targetBounds.top);
        return Unit.INSTANCE;
    }
}
