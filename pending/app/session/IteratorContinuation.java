/*
 * Continuation object for a suspending onBackground call on SessionLifecycleCoordinator. It holds
 * the iterator, the current element and the label across suspension points. Resuming re-enters
 * onBackground with this object so the coroutine picks up where it stopped.
 */
package app.session;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IteratorContinuation extends ContinuationImpl {

    /**
     * Saved across suspensions so the loop can resume on the same owner and iterator.
     */
    public SessionLifecycleCoordinator iteratorOwner;
    public Iterator iterator;
    public Object current;
    public int labelState;
    public final SessionLifecycleCoordinator owner;

    public IteratorContinuation(SessionLifecycleCoordinator policyEngine, ContinuationImpl continuation) {
        super(continuation);
        this.owner = policyEngine;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.current = obj;
        // Setting the sign bit marks the label as a resumed call, so onBackground reuses this
        // continuation instead of allocating a new one.
        this.labelState |= Integer.MIN_VALUE;
        return SessionLifecycleCoordinator.onBackground(this.owner, 0L, this);
    }
}
