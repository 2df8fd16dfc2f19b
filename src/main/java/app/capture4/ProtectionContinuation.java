/*
 * Holds the suspended state of OcclusionRenderer.snapshotOcclusions. Each resume stores the value
 * in result, sets the sign bit of state and re-enters that method, passing itself and a null
 * request.
 */
package app.capture4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ProtectionContinuation extends ContinuationImpl {
    public final OcclusionRenderer owner;
    public FrameCaptureRequest request;
    public Object result;
    public int state;

    public ProtectionContinuation(OcclusionRenderer receiver, Continuation continuation) {
        super(continuation);
        this.owner = receiver;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.state |= 0x80000000;
        return this.owner.snapshotOcclusions(null, this);
    }
}
