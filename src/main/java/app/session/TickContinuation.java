/*
 * Coroutine continuation for FrameScheduler.runTick, whose saved fields carry state across a
 * suspension. invokeSuspend stores the resume result, sets the resumed bit in stateFlags, and
 * re-enters runTick with 0L and this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TickContinuation extends ContinuationImpl {
    public FrameScheduler savedOwner;
    public long savedOffset;
    public Object savedResult;
    public int stateFlags;
    public final FrameScheduler owner;

    public TickContinuation(FrameScheduler frameScheduler, ContinuationImpl completion) {
        super(completion);
        this.owner = frameScheduler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        // The high bit marks a resumed call.
        this.stateFlags |= 0x80000000;
        return this.owner.runTick(0L, this);
    }
}
