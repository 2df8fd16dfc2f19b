/*
 * Keeps the suspended state of CaptureTask.run and resumes that call when a result arrives.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.capture.CaptureTask;

public final class SuspendChainContinuation extends ContinuationImpl {
   public CaptureTask task;
   public Object caller;
   public int label;
   public final CaptureTask owner;

   public SuspendChainContinuation(CaptureTask owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Stores the result, marks label with the sign bit, and calls run again with this continuation
    * so it continues from where it suspended.
    */
   public final Object invokeSuspend(Object result) {
      this.caller = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.run(this);
   }
}
