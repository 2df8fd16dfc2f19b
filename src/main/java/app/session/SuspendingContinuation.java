/*
 * Holds the saved locals and progress of one suspended uploadPendingFiles call on its
 * PageUploader. When resumed, the continuation stores the incoming result and re-enters that
 * method with itself as the only state carrier.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    /**
     * The public fields are the saved locals and counters; uploadPendingFiles reads and writes
     * them across suspension points.
     */
    public AppLifecycleEvent resultCache;
    public SampleBuilder responseHolder;
    public SessionCoordinator pendingRequest;
    public AttemptBudget errorInfo;
    public PageUploader ownerState;
    public int retryCount;
    public int stepIndex;
    public int suspendFlags;
    public Object resultValue;
    public final PageUploader coroutineOwner;

    public SuspendingContinuation(PageUploader sessionUploadExecutor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.coroutineOwner = sessionUploadExecutor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit of suspendFlags, which marks the call as a resume. The re-entered
        // method then takes its state from this object rather than from the four null arguments.
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.coroutineOwner.uploadPendingFiles(null, null, null, null, this);
    }
}
