/*
 * Coroutine body that walks every window root of a capture request and asks the sensitive-view
 * registry for that root's sensitive views. It turns each view into a rect through
 * OcclusionRenderer.buildViewRect and appends one OcclusionRootSnapshot per root to the results
 * list. The caller passes that list in, and the body fills it in place. The body makes no
 * suspending call and returns Unit.
 */
package app.capture4;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import app.window.RootData;
import app.runner.ResultFactory;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import q7.SuspendLambda;
import sensitive.view.SensitiveViewRegistry;
import webview.inject.ViewOcclusion;
import webview.inject.WindowTarget;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class OcclusionScanContinuation extends SuspendLambda implements Function2 {
    public final FrameCaptureRequest request;
    public final OcclusionRenderer processor;
    public final ArrayList results;

    public OcclusionScanContinuation(FrameCaptureRequest request, OcclusionRenderer processor, ArrayList results, Continuation completion) {
        super(2, completion);
        this.request = request;
        this.processor = processor;
        this.results = results;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        OcclusionRenderer processor = this.processor;
        ArrayList results = this.results;

        // create ignores its value argument and reuses this instance's request, renderer and
        // results list, so every copy writes into the same list object.
        return new OcclusionScanContinuation(request, processor, results, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultFactory.throwOnFailure(result);
        Iterable<RootData> roots = request.viewRoots;
        OcclusionRenderer processor = this.processor;
        ArrayList out = results;
        for (RootData rootData : roots) {
            // An exception while scanning one root drops only that root; roots already added stay
            // in the list, and the loop moves on to the next root.
            try {
                SensitiveViewRegistry registry = processor.sensitiveViewRegistry;
                View rootView = rootData.view.getRootView();
                Intrinsics.checkNotNullExpressionValue(rootView, "getRootView(...)");
                Set<ViewOcclusion> sensitiveViews = registry.getSensitiveViews(new WindowTarget(rootView));
                if (sensitiveViews.isEmpty()) continue;
                Rect rootBounds = rootData.winFrame;
                // The window size comes from winFrame: a frame from (0,100) to (1080,2000) gives
                // 1080 by 1900, and buildViewRect receives these as floats.
                float rootWidth = (rootBounds.right - rootBounds.left);
                float rootHeight = (rootBounds.bottom - rootBounds.top);
                ArrayList rects = new ArrayList();
                for (ViewOcclusion view : sensitiveViews) {
                    // buildViewRect may return null for a view, and such views are dropped.
                    OcclusionRectSnapshot rect = processor.buildViewRect(view, rootData, rootWidth, rootHeight);
                    if (rect != null) {
                        rects.add(rect);
                    }
                }
                // A root is added only when at least one of its views produced a rect, so no entry
                // in the results has an empty rect list.
                if (rects.isEmpty()) continue;
                out.add(new OcclusionRootSnapshot(rootData, rects));
            } catch (Exception e) {
                // a root that fails is skipped
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // invoke builds a fresh instance for the given completion and runs its body at once,
        // returning Unit to the caller.
        OcclusionScanContinuation continuation = (OcclusionScanContinuation) create((CoroutineScope) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
