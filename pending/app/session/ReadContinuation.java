/*
 * Carries a suspended SessionLifecycle.isLeaseValid call across suspension, keeping the resumed
 * value in result and the lifecycle, lease and queue in the saved fields.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import queue.SessionQueue;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public final SessionLifecycle lifecycle;
    public int label;
    public SessionLifecycle savedLifecycle;
    public Lease savedLease;
    public SessionQueue savedQueue;

    public ReadContinuation(SessionLifecycle sessionLifecycle, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.lifecycle = sessionLifecycle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // After label gets its top bit set with its low bits kept, isLeaseValid is entered again
        // with a null first argument and this continuation.
        return this.lifecycle.isLeaseValid(null, this);
    }
}
