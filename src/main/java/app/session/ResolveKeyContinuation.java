/*
 * Holds suspended state for AppKeyResolver.resolveKey: on resumption, invokeSuspend records the
 * result, sets the sign bit of resumeState and calls resolveKey again with this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveKeyContinuation extends ContinuationImpl {
    public String errorMessage;
    public Object lastResult;
    public int resumeState;
    public final AppKeyResolver owner;

    public ResolveKeyContinuation(AppKeyResolver owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.resolveKey(null, null, this);
    }
}
