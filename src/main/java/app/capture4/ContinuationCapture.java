/*
 * A coroutine launcher can run it through create and invoke. create copies the capturer and
 * request onto a new continuation without keeping the scope argument, and invoke runs that copy at
 * once.
 */
package app.capture4;

import android.app.Activity;

import app.runner.ResultFactory;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import activitycapture.ActivityCapturer;

/**
 * Coroutine body that passes the request's activity to the owner's capture and returns what
 * capture returns.
 */
public final class ContinuationCapture extends SuspendLambda implements Function2 {
    public final ActivityCapturer owner;

    public final FrameCaptureRequest state;

    public ContinuationCapture(ActivityCapturer activityMonitor, FrameCaptureRequest frameCaptureRequest, Continuation continuation) {
        super(2, continuation);
        this.owner = activityMonitor;
        this.state = frameCaptureRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FrameCaptureRequest request = this.state;
        return new ContinuationCapture(this.owner, request, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value obj goes through ResultFactory.throwOnFailure before the request's
        // activity is read.
        ResultFactory.throwOnFailure(obj);
        Activity activity = this.state.activity;
        return this.owner.capture(activity);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke hands back whatever invokeSuspend returns rather than Unit, so the capture result
        // reaches the caller directly.
        return ((ContinuationCapture) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
