package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for FrameScheduler.flushPending that keeps the scheduler, a label word and the last
 * result, and re-enters flushPending with itself when resumed.
 */
public final class RetryContinuation extends ContinuationImpl {
    public final FrameScheduler owner;

    public int labelBits;

    public FrameScheduler retryState;

    public Object result;

    public RetryContinuation(FrameScheduler dispatcher, ContinuationImpl $completion) {
        super($completion);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit marks this as a resumed call before flushPending is entered again.
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.flushPending(this);
    }
}
