/*
 * Holds the suspended state of CancelGateway.dispatchCancel. The public fields keep values across
 * a suspension, and invokeSuspend stores the resumed value and calls dispatchCancel again with
 * this object as its continuation.
 */
package app.session;

import java.io.Serializable;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// continuation state for CancelGateway.dispatchCancel
public final class ContinuationState extends ContinuationImpl {
    public CancelGateway currentMachine;
    public Object input;
    public LabelSource pendingOwner;
    public long resumePoint;
    public CancelReason pendingStep;
    public Serializable savedValue;
    public Object result;
    public int resumeState;
    public final CancelGateway gateway;

    public ContinuationState(CancelGateway gateway, ContinuationImpl completion) {
        super(completion);
        this.gateway = gateway;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Only the sign bit is set; the lower bits of resumeState keep their value.
        this.resumeState |= Integer.MIN_VALUE;
        return this.gateway.dispatchCancel(null, null, null, 0L, this);
    }
}
