/*
 * Carries SessionStopper.stopInState's saved flags, name, mode listener, request and response
 * across a suspension, and resumes that call. invokeSuspend stores the resumed value, then
 * re-enters stopInState with null and false arguments and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link SessionStopper#stopInState}. */
public final class ModeContinuation extends ContinuationImpl {
    public final SessionStopper owner;
    public Object lastResult;
    public int suspendLabel;
    public boolean savedFlagA;
    public boolean savedFlagB;
    public SessionStopper savedState;
    public String savedName;
    public StopCompletionListener savedMode;
    public Object savedRequest;
    public Object savedResponse;

    public ModeContinuation(SessionStopper owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // OR-ing in the sign bit leaves the low label bits unchanged.
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.stopInState(null, null, false, null, false, null, this);
    }
}
