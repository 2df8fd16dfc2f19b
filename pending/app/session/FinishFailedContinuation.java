/*
 * Holds the suspended state of CancelGateway.finishFailed, keeping its request, screen name,
 * session id, mutex and result across suspension; invokeSuspend stores the resumed result and
 * re-enters finishFailed with this frame.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class FinishFailedContinuation extends ContinuationImpl {
    public CancelGateway ownerCopy;
    public Object result;
    public int resultFlags;
    public final CancelGateway owner;

    public CancelReason request;

    public String screenName;
    public String sessionId;
    public boolean finished;
    public Mutex mutexHolder;
    public String resultValue;

    public FinishFailedContinuation(CancelGateway cancelGateway, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = cancelGateway;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resuming, which is why finishFailed can be
        // passed nulls here.
        this.resultFlags |= Integer.MIN_VALUE;
        return owner.finishFailed(null, null, null, null, false, this);
    }
}
