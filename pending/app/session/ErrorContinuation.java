/*
 * Holds the suspended state of SessionManager.handleUnexpectedError between resumptions:
 * invokeSuspend stores the resumed value, sets the sign bit of resumeState and calls that method
 * again with this object.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ErrorContinuation extends ContinuationImpl {
    public SessionTrigger uploadSession;
    public Exception lastException;
    public Object lastResult;
    public final SessionManager owner;
    public int resumeState;

    public ErrorContinuation(SessionManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.handleUnexpectedError(null, null, null, this);
    }
}
