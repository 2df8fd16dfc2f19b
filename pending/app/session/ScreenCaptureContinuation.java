/*
 * Kotlin ContinuationImpl that holds the saved captureMode and captureState of a suspended
 * finishStop call. invokeSuspend records the result, sets the sign bit of suspendFlags, and calls
 * owner.finishStop again with false, nulls, 0L and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ScreenCaptureContinuation extends ContinuationImpl {

    public final CancelGateway owner;

    public LabelSource captureMode;
    public CancelGateway captureState;
    public Object captureResult;
    public int suspendFlags;

    public ScreenCaptureContinuation(CancelGateway owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        captureResult = result;
        suspendFlags |= Integer.MIN_VALUE;
        return owner.finishStop(false, null, null, null, 0L, null, this);
    }
}
