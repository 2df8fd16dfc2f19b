package app.capture5;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.capture4.Epoch;
import app.capture4.FrameCaptureRequest;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds captureOverlays' locals across suspensions, including the bitmap, canvas and loop iterator
 * in progress.
 */
public final class DrawStateContinuation extends ContinuationImpl {
    public OverlayCapture L$0;
    public FrameCaptureRequest L$1;
    public Bitmap L$2;
    public Set L$3;
    public List L$4;
    public Epoch L$5;
    public BaseWindowBounds L$6;
    public Canvas L$7;
    public Function1 L$8;
    public Function2 L$9;
    public List L$10;
    public Iterator L$11;
    public Object L$12;
    public Object L$13;
    public Object L$14;
    public long J$0;
    public float F$0;
    public float F$1;
    public int I$0;
    public Object result;
    public int label;
    public final OverlayCapture this$0;

    public DrawStateContinuation(OverlayCapture overlayCapture, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = overlayCapture;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells captureOverlays this is a resumption, so it reads its state from
        // here.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.captureOverlays(null, null, null, this);
    }
}
