/*
 * Suspension frame for SessionStopper.completeStop that keeps the owner, a String and a Mutex in
 * L$0 to L$2 between resumptions.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class CompleteStopContinuation extends ContinuationImpl {
   public SessionStopper L$0;
   public String L$1;
   public Mutex L$2;
   public Object result;
   public int label;
   public final SessionStopper this$0;

   public CompleteStopContinuation(SessionStopper owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then re-enters completeStop with this frame and a null String
      // argument.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.completeStop(null, this);
   }
}
