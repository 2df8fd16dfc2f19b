/*
 * Holds the state of a suspended SessionBridge.logSessionCancelEvent call: result takes the value
 * it resumes with, and savedBridge and savedLogger carry locals across the suspension.
 */
package app.session;

import bridge.SessionBridge;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnqueueContinuation extends ContinuationImpl {
    public Object result;
    public final SessionBridge bridge;
    public int label;
    public SessionBridge savedBridge;
    public AnalyticsLogger savedLogger;

    public EnqueueContinuation(SessionBridge sessionBridge, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.bridge = sessionBridge;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in Integer.MIN_VALUE sets only the top bit, so the step number in the low bits of
        // label is kept when the call resumes.
        this.label |= Integer.MIN_VALUE;
        return this.bridge.logSessionCancelEvent(null, this);
    }
}
