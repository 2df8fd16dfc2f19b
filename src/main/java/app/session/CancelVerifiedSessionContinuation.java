/*
 * Keeps the controller across a suspension of SessionController.cancelVerifiedSession and resumes
 * it. invokeSuspend records the result, sets the label's sign bit and re-enters the method with
 * three null arguments and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link SessionController#cancelVerifiedSession}. */
public final class CancelVerifiedSessionContinuation extends ContinuationImpl {
    public final SessionController owner;
    public Object lastResult;
    public int suspendLabel;
    public SessionController savedState;

    public CancelVerifiedSessionContinuation(SessionController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.cancelVerifiedSession(null, null, null, this);
    }
}
