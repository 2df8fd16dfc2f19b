/*
 * Coroutine body that captures the request's activity with the given ActivityCapturer and returns
 * what capture returns as the coroutine's result. create copies the capturer and request into a
 * new instance for each completion.
 */
package app.capture4;

import android.app.Activity;

import kotlinx.coroutines.CoroutineScope;
import app.runner.ResultFactory;
import activitycapture.ActivityCapturer;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.Unit;

public final class ActivityCaptureContinuation extends SuspendLambda implements Function2 {
    public final ActivityCapturer capturer;
    public final FrameCaptureRequest request;

    public ActivityCaptureContinuation(ActivityCapturer activityRenderer, FrameCaptureRequest frameCaptureRequest, Continuation continuation) {
        super(2, continuation);
        this.capturer = activityRenderer;
        this.request = frameCaptureRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActivityCaptureContinuation(this.capturer, this.request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultFactory.throwOnFailure(result);
        Activity activity = this.request.activity;
        return this.capturer.capture(activity);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invoke returns the body's result, so the caller receives the capture value itself rather
        // than Unit.
        return ((ActivityCaptureContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
