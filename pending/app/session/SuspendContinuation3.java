package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the saved locals and the result for a suspended CoroutineOwner call, and re-enters
 * handleVerificationFailure with itself when resumed.
 */
public final class SuspendContinuation3 extends ContinuationImpl {
    public final CoroutineOwner owner;

    public int stateBits;

    public ErrorResult result;

    public String label;

    public CoroutineOwner workflow;

    public Callback callback;

    public SessionTrigger flowState;

    public Object resultValue;

    public SuspendContinuation3(CoroutineOwner continuation, ContinuationImpl $completion) {
        super($completion);
        this.owner = continuation;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.resultValue = $result;
        // Setting the sign bit flags the re-entered call as a resume rather than a fresh start,
        // which is why every other argument passed is null.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.handleVerificationFailure(null, null, null, null, this);
    }
}
