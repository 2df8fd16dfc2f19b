/*
 * Holds the locals of a suspended CancelGateway.cancel call: gateway, two string arguments,
 * request, mutex and start time. invokeSuspend stores the resumed value in result and re-enters
 * cancel with null and zero arguments, passing itself as the continuation.
 */
package app.session;

// Continuation state for CancelGateway.cancel.
public final class CancelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public CancelGateway savedGateway;
    public String firstArgument;
    public String secondArgument;
    public PendingRequest request;
    public kotlinx.coroutines.sync.Mutex mutex;
    public long startTime;
    public Object result;
    public int label;
    public final CancelGateway gateway;

    public CancelContinuation(CancelGateway cancelGateway, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        gateway = cancelGateway;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit of label and keeps its lower bits
        // unchanged.
        label = label | Integer.MIN_VALUE;
        return gateway.cancel(null, null, null, 0L, this);
    }
}
