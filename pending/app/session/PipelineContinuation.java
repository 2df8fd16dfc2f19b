/*
 * Continuation for SessionController.awaitSessionRunning. It keeps the start time, the timeout and
 * the pipeline across suspensions, and resumes by calling that method again with itself.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PipelineContinuation extends ContinuationImpl {

    public SessionController pipeline;
    /**
     * startTime and timeout survive suspension so the wait can measure elapsed time against the
     * limit when it resumes.
     */
    public long startTime;
    public long timeout;
    public Object input;
    public int labelState;
    public final SessionController owner;

    public PipelineContinuation(SessionController sessionPipeline, ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionPipeline;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // The sign bit tells awaitSessionRunning that it is being resumed rather than freshly
        // called.
        this.labelState |= Integer.MIN_VALUE;
        return SessionController.awaitSessionRunning(this.owner, 0L, this);
    }
}
