/*
 * Carries a suspended SessionLifecycle.runTask call, keeping the resumed value in result and the
 * lifecycle, task, id and queue in the saved fields between steps.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import queue.SessionQueue;

public final class TaskContinuation extends ContinuationImpl {
    public Object result;
    public final SessionLifecycle lifecycle;
    public int label;
    public SessionLifecycle savedLifecycle;
    public SessionTask savedTask;
    public String savedId;
    public SessionQueue savedQueue;

    public TaskContinuation(SessionLifecycle sessionLifecycle, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.lifecycle = sessionLifecycle;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resuming sets the top bit of label, leaving the low bits as they were, then calls
        // runTask again with null task arguments and this continuation.
        return this.lifecycle.runTask(null, null, this);
    }
}
