/*
 * Saves the suspended locals of SessionManager.verificationFailed between suspensions; on resume,
 * invokeSuspend records the result and calls that method again with this object as its only
 * non-null argument.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import locks.StateLock;

public final class ProcessStopContinuation extends ContinuationImpl {
    public SessionManager manager;
    public String localSessionId;
    public StopRequest request;
    public String message;
    public StateLock lock;
    public Object result;
    public int target;
    public final SessionManager owner;

    public ProcessStopContinuation(SessionManager sessionManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of target lets the re-entered method tell a resume from a first
        // call.
        this.target |= Integer.MIN_VALUE;
        return this.owner.verificationFailed(null, null, null, this);
    }
}
