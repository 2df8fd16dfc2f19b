/*
 * Saves the state of a suspended SessionManager.checkSessionAccess call: a step label, the owner,
 * queue, session id and mode it had reached, and the value it is resumed with. invokeSuspend
 * stores that value, sets label's sign bit and calls checkSessionAccess again with this object.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import queue.SessionQueue;

/**
 * Continuation state for SessionManager.checkSessionAccess.
 */
public final class SessionAccessContinuation extends ContinuationImpl {
    public int label;
    public SessionManager owner;
    public SessionQueue queue;
    public Object result;
    public String sessionId;
    public int mode;
    public final SessionManager sessionManager;

    public SessionAccessContinuation(SessionManager sessionManager, ContinuationImpl completion) {
        super(completion);
        this.sessionManager = sessionManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.sessionManager.checkSessionAccess(null, 0, this);
    }
}
