package app.capture5;

import app.capture4.FrameCaptureRequest;
import app.capture4.SnapshotProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import q7.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads the WebView rects of a capture request from the request's snapshot
 * provider (captureSnapshot), started alongside the frame's measurement. Null without a provider.
 */
public final class LoadViewsTask extends SuspendLambda implements Function2 {
    public final FrameCaptureRequest request;
    public int label;

    public LoadViewsTask(FrameCaptureRequest request, Continuation completion) {
        super(2, completion);
        this.request = request;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadViewsTask(this.request, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadViewsTask) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                SnapshotProvider provider = this.request.occlusionSnapshotProvider;
                if (provider == null) {
                    return null;
                }
                this.label = 1;
                Object rects = provider.captureSnapshot(this.request, this);
                return rects == suspended ? suspended : rects;
            }
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
