/*
 * Saves a mutex, the lifecycle and a name across a suspension of
 * SessionLifecycle.clearPendingSession. invokeSuspend stores the result, sets the label's sign bit
 * and calls the method again with a null argument and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.MutexImpl;

/** Continuation for the suspend function {@link SessionLifecycle#clearPendingSession}. */
public final class StepContinuation extends ContinuationImpl {
    public final SessionLifecycle owner;
    public Object lastResult;
    public int suspendLabel;
    public MutexImpl savedSink;
    public SessionLifecycle savedState;
    public String savedName;

    public StepContinuation(SessionLifecycle owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.clearPendingSession(null, this);
    }
}
