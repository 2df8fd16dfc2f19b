/*
 * Callback that paints each bounding box onto the canvas with the owner's overlayPaint and then
 * resumes a waiting coroutine, so the suspended caller continues only after every box is drawn.
 */
package app.capture4;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.List;

import app.runner.ResultFactory;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import logging.DebugLogger;

public final class BlockDrawContinuation extends Lambda implements Function1 {
    public final OcclusionRenderer owner;

    public final CancellableContinuation continuation;

    public final Canvas canvas;

    public BlockDrawContinuation(OcclusionRenderer owner, CancellableContinuation continuation, Canvas canvas) {
        super(1);
        this.owner = owner;
        this.continuation = continuation;
        this.canvas = canvas;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // The list is null-checked before the try block, so a null list throws to the caller and
        // leaves the continuation unresumed; a non-Rect element instead fails the cast inside the
        // try.
        List boundingBoxes = (List) obj;
        CancellableContinuation continuation = this.continuation;
        Intrinsics.checkNotNullParameter(boundingBoxes, "boundingBoxes");

        try {
            int index = 0;
            for (Object box : boundingBoxes) {
                int nextIndex = index + 1;
                // Index overflow guard
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                this.canvas.drawRect((Rect) box, owner.overlayPaint);
                index = nextIndex;
            }
            DebugLogger logger = this.owner.logger;
            logger.getClass();
            String logDetails = "blocks=" + boundingBoxes.size();
            Intrinsics.checkNotNullParameter(logDetails, "details");
            // Success resumes with Unit; any Exception during drawing resumes the continuation
            // with a failure instead, and invoke returns Unit either way.
            continuation.resumeWith(unit);
        } catch (Exception exception) {
            continuation.resumeWith(ResultFactory.failure(exception));
        }

        return unit;
    }
}
