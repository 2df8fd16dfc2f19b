/*
 * Saves recoverVerifiedSession's context, instrumentation failure and controller across a
 * suspension, and resumes that call when invokeSuspend runs.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link SessionController#recoverVerifiedSession}. */
public final class ResultContinuation extends ContinuationImpl {
    public final SessionController owner;
    public Object lastResult;
    public int suspendLabel;
    public SessionContext savedRequest;
    public InstrumentationFailure savedResponse;
    public SessionController savedState;

    public ResultContinuation(SessionController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        // recoverVerifiedSession is static, so the owner goes in as the first argument, ahead of
        // two null arguments and this continuation.
        return SessionController.recoverVerifiedSession(this.owner, null, null, this);
    }
}
