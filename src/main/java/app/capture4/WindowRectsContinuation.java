/*
 * Suspension frame for OcclusionRenderer.loadWindowRects, keeping the rects list and the resume
 * label across a suspension.
 */
package app.capture4;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WindowRectsContinuation extends ContinuationImpl {

    public Object result;

    public ArrayList rects;

    public int label;
    public final OcclusionRenderer owner;

    public WindowRectsContinuation(OcclusionRenderer occlusionRenderer, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = occlusionRenderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // After the sign bit is set in label, loadWindowRects is re-entered with this frame and
        // null in place of its first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadWindowRects(null, this);
    }
}
