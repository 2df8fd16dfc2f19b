/*
 * Suspension frame for CancelGateway.cancelSession that holds five untyped locals in L$0 to L$4
 * between resumptions.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CancelSessionContinuation extends ContinuationImpl {
   public Object L$0;
   public Object L$1;
   public Object L$2;
   public Object L$3;
   public Object L$4;
   public Object result;
   public int label;
   public final CancelGateway this$0;

   public CancelSessionContinuation(CancelGateway owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then re-enters cancelSession with this frame and null for its
      // three other arguments.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.cancelSession(null, null, null, this);
   }
}
