/*
 * Saves the exception and controller across a suspension of SessionController.handleStartFailure.
 * It resumes that call by storing the result, setting the label's sign bit and calling the method
 * with a null exception and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link SessionController#handleStartFailure}. */
public final class ExceptionContinuation extends ContinuationImpl {
    public final SessionController owner;
    public Object lastResult;
    public int suspendLabel;
    public Exception savedException;
    public SessionController savedState;

    public ExceptionContinuation(SessionController owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.handleStartFailure(null, this);
    }
}
