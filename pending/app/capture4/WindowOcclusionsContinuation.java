/*
 * Suspension frame for OcclusionRenderer.drawWindowOcclusions: the fields hold the renderer,
 * request, canvas, StretchTally, tag and rect list across a suspension, and label records the
 * resume point.
 */
package app.capture4;

import android.graphics.Canvas;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.touch.StretchTally;

public final class WindowOcclusionsContinuation extends ContinuationImpl {

    public Object result;
    public OcclusionRenderer renderer;
    public FrameCaptureRequest request;
    public Canvas canvas;
    public StretchTally stretch;
    public String tag;
    public List rects;
    public int label;
    public final OcclusionRenderer owner;

    public WindowOcclusionsContinuation(OcclusionRenderer occlusionRenderer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = occlusionRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set in label, drawWindowOcclusions is re-entered with this frame and
        // null for its five other arguments.
        this.label |= Integer.MIN_VALUE;
        return OcclusionRenderer.drawWindowOcclusions(this.owner, null, null, null, null, null, this);
    }
}
