package app.session;

import queue.SessionQueue;

public final class TaskContinuation extends q7.c_2 {
    public Object result;
    public final SessionLifecycle lifecycle;
    public int label;
    public SessionLifecycle savedLifecycle;
    public SessionTask savedTask;
    public String savedId;
    public SessionQueue savedQueue;

    public TaskContinuation(SessionLifecycle sessionLifecycle, q7.c_2 continuationImpl) {
        super(continuationImpl);
        this.lifecycle = sessionLifecycle;
    }

    @Override
    public final Object h(Object result) {
        this.result = result;
        // Sets the sign bit of label and keeps its lower bits, then re-enters runTask passing only
        // this object. The other arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.lifecycle.runTask(null, null, this);
    }
}
