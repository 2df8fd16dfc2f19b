/*
 * Suspension frame for SessionManager.isSessionStillPending that keeps a SessionManager and a
 * String in L$0 and L$1 between resumptions.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionPendingContinuation extends ContinuationImpl {
   public SessionManager L$0;
   public String L$1;
   public Object result;
   public int label;
   public final SessionManager this$0;

   public SessionPendingContinuation(SessionManager owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then hands this same frame back to isSessionStillPending along
      // with a null String argument.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.isSessionStillPending(null, this);
   }
}
