/*
 * Suspension frame for OcclusionRenderer.drawKeyboardOverlay: the fields keep the renderer,
 * request, canvas and frame across a suspension, and label records the resume point.
 */
package app.capture4;

import android.graphics.Canvas;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyboardOverlayContinuation extends ContinuationImpl {

    public Object result;
    public OcclusionRenderer renderer;
    public FrameCaptureRequest request;
    public Canvas canvas;
    public CapturedFrame frame;
    public int label;
    public final OcclusionRenderer owner;

    public KeyboardOverlayContinuation(OcclusionRenderer occlusionRenderer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = occlusionRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set in label before drawKeyboardOverlay is re-entered with this frame
        // and null for its three other arguments.
        this.label |= Integer.MIN_VALUE;
        return OcclusionRenderer.drawKeyboardOverlay(this.owner, null, null, null, this);
    }
}
