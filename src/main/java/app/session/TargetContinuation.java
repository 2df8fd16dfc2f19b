/*
 * Holds the manager across a suspension of SessionManager.start and resumes it by storing the
 * result, setting the label's sign bit and calling start with a null argument and this
 * continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link SessionManager#start}. */
public final class TargetContinuation extends ContinuationImpl {
    public final SessionManager owner;
    public Object lastResult;
    public int suspendLabel;
    public SessionManager savedState;

    public TargetContinuation(SessionManager owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.start(null, this);
    }
}
