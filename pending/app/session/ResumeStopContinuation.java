/*
 * Same resume pattern for SessionManager.verificationCompleted: the fields keep the manager,
 * session and lock across a suspension, and invokeSuspend re-enters that method with a null first
 * argument.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import locks.StateLock;

public final class ResumeStopContinuation extends ContinuationImpl {
    public SessionManager manager;
    public SessionContext session;
    public StateLock lock;
    public Object result;
    public int target;
    public final SessionManager owner;

    public ResumeStopContinuation(SessionManager sessionManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resume.
        this.target |= Integer.MIN_VALUE;
        return this.owner.verificationCompleted(null, this);
    }
}
