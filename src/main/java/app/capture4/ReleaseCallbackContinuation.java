/*
 * Coroutine body that calls the FrameCaptureCallback with three nulls if it wins the handle's
 * state change from 0 to 2. BitmapRecycleContinuation runs the same compareAndSet on the handle.
 * Whichever of the two first finds 0 takes its path, and the other sees 2 and does not deliver.
 */
package app.capture4;

import app.session.FrameCaptureCallback;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.runner.ResultFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

public final class ReleaseCallbackContinuation extends q7.SuspendLambda implements Function2 {
    public final Ref.ObjectRef handleRef;
    public final FrameCaptureCallback callback;

    public ReleaseCallbackContinuation(Ref.ObjectRef handleRef, FrameCaptureCallback frameCaptureCallback, Continuation continuation) {
        super(2, continuation);
        this.handleRef = handleRef;
        this.callback = frameCaptureCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ReleaseCallbackContinuation(this.handleRef, this.callback, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Creates a fresh instance bound to the completion and runs the body at once with Unit.
        // The body's result is dropped and Unit is returned.
        ReleaseCallbackContinuation releaseCallbackContinuation = (ReleaseCallbackContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        releaseCallbackContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure result is rethrown before the handle is read.
        ResultFactory.throwOnFailure($result);
        Ref.ObjectRef objectRef = this.handleRef;
        Object handle = objectRef.element;
        if (handle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handle");
            throw null;
        }
        // Only a state of exactly 0 lets the callback run. After a win the state is 2, so a second
        // run of this body does nothing.
        if (((BitmapHandle) handle).state.compareAndSet(0, 2)) {
            this.callback.invoke(null, null, null);
        }
        return Unit.INSTANCE;
    }
}
