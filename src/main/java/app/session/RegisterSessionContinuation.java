/*
 * Holds the suspended state of SessionManager.registerSession, including a mutex and a pending
 * value; invokeSuspend saves the resumed result, sets the sign bit of resultFlags and calls
 * registerSession again with this frame.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.MutexImpl;

public final class RegisterSessionContinuation extends ContinuationImpl {
    public SessionManager previousOwner;
    public Object argument;
    public int resultFlags;
    public final SessionManager owner;

    public MutexImpl continuation;

    public Object resultValue;
    public Object pending;

    public RegisterSessionContinuation(SessionManager sessionManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.owner.registerSession(null, this);
    }
}
