/*
 * Holds the suspended state of SessionLifecycleCoordinator.onForeground as a Kotlin coroutine
 * continuation: the public fields keep that function's locals and label records where to resume
 * across suspensions. invokeSuspend stores the resumed value, then re-enters onForeground with
 * this continuation and a 0L argument.
 */
package app.session;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class SuspendContinuation extends ContinuationImpl {
    public SessionLifecycleCoordinator coordinator;
    public ObjectRef firstRef;
    public Iterator iterator;
    public ObjectRef secondRef;
    public int position;
    public Object result;
    public int label;
    public final SessionLifecycleCoordinator pending;

    public SuspendContinuation(SessionLifecycleCoordinator owner, ContinuationImpl completion) {
        super(completion);
        this.pending = owner;
    }

    @Override
    public final Object invokeSuspend(Object val) {
        this.result = val;
        // flag the continuation as resumed before re-entering the suspending call
        this.label |= Integer.MIN_VALUE;
        return SessionLifecycleCoordinator.onForeground(this.pending, 0L, this);
    }
}
