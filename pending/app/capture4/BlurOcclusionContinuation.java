/*
 * Coroutine body that blurs a captured bitmap for one blur occlusion. It converts the occlusion's
 * blur radius from dp to pixels for the activity. It then passes the bitmap, that radius and the
 * owner's OcclusionConfig to the owner's BlurEngine, and builds a text naming the radius and the
 * blur method used. create copies the captured owner, occlusion, activity and bitmap into a fresh
 * instance, and invoke runs that copy straight away.
 */
package app.capture4;

import android.app.Activity;
import android.graphics.Bitmap;

import com.uxcam.screenshot.model.UXCamBlur;
import com.uxcam.screenshot.model.UXCamOcclusion;

import app.blur.BlurEngine;
import app.blur.BlurResult;
import app.runner.ResultFactory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import logging.DebugLogger;

public final class BlurOcclusionContinuation extends SuspendLambda implements Function2 {
    public final OcclusionRenderer owner;

    public final UXCamOcclusion occlusion;

    public final Activity activity;

    public final Bitmap bitmap;

    public BlurOcclusionContinuation(OcclusionRenderer owner, UXCamOcclusion occlusion, Activity activity, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.occlusion = occlusion;
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Activity activity = this.activity;
        Bitmap bitmap = this.bitmap;
        // The scope argument obj is not kept; only the four captured values and the new
        // continuation carry over into the copy.
        return new BlurOcclusionContinuation(this.owner, this.occlusion, activity, bitmap, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultFactory.throwOnFailure(obj);
        // The occlusion must be a UXCamBlur, or this cast throws ClassCastException.
        UXCamBlur blur = (UXCamBlur) this.occlusion;
        float dpToPx = OcclusionRenderer.dpToPx(blur.getBlurRadius(), this.activity);
        BlurEngine blurEngine = this.owner.renderCache;
        OcclusionConfig config = this.owner.config;

        BlurResult blurResult = blurEngine.blur(
                this.activity,
                this.bitmap,
                dpToPx,
                config
        );
        // The method name is the backend plus a marker when the blur ran on a smaller copy: a
        // scaleFactor of 0.5 gives the backend followed by "+downscale", while 1.0 gives the
        // backend alone.
        String name = blurResult.backend + (blurResult.scaleFactor < 1.0f ? "+downscale" : "");
        DebugLogger logger = this.owner.logger;

        StringBuilder sb = new StringBuilder();
        sb.append("radius=");
        sb.append(blur.getBlurRadius());
        sb.append(", method=");
        sb.append(name);
        String logDetails = sb.toString();
        logger.getClass();
        Intrinsics.checkNotNullParameter(logDetails, "details");
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BlurOcclusionContinuation continuation = (BlurOcclusionContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }
}
