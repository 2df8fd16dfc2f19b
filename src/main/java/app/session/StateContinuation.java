/*
 * Holds the suspended state of FrameScheduler.collectSource. On resume it stores the result, sets
 * the sign bit of label and calls collectSource again with itself, so execution continues from the
 * saved label.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final FrameScheduler owner;

   public StateContinuation(FrameScheduler owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.collectSource(null, this);
   }
}
