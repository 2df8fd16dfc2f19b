package app.session;

import q7.c_2;

/** Continuation for the suspend function {@link SessionController#handleStartFailure}. */
public final class ExceptionContinuation extends c_2 {
    public final SessionController owner;
    public Object lastResult;
    public int suspendLabel;
    public Exception savedException;
    public SessionController savedState;

    public ExceptionContinuation(SessionController owner, c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Sets the label's sign bit and keeps its low bits. It then re-enters handleStartFailure with
     * a null exception and this continuation.
     */
    @Override
    public final Object h(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.handleStartFailure(null, this);
    }
}
