/*
 * Suspended state of CancelGateway.runStopGateway. invokeSuspend stores the resumed value in
 * resultValue, sets the sign bit of resumeState, and re-enters runStopGateway with a null first
 * argument and this object.
 */
package app.session;

// continuation state for CancelGateway.runStopGateway
public final class SuspendedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object resultValue;
    public StartOrRunningCancel stepState;
    public int resumeState;
    public final CancelGateway owner;

    public SuspendedContinuation(CancelGateway owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.runStopGateway(null, this);
    }
}
