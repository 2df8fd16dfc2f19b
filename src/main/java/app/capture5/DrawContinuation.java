package app.capture5;

import app.window.RootData;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds drawOverlayView's locals across suspensions. Resuming calls it with null arguments and
 * this object, from which the saved state is taken.
 */
public final class DrawContinuation extends ContinuationImpl {
    public OverlayCapture L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public RootData info;
    public float F$0;
    public float F$1;
    public float F$2;
    public float F$3;
    public int I$0;
    public int I$1;
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public DrawContinuation(OverlayCapture overlayCapture, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.drawOverlayView(null, null, null, null, 0.0f, 0.0f, null, this);
    }
}
