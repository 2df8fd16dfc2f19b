/*
 * Kotlin ContinuationImpl that keeps a suspended processQueuedSession call's saved values in its
 * fields. invokeSuspend stores the resumed result, sets the sign bit of state, then calls
 * owner.processQueuedSession(null, this) and returns whatever that call returns.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
   public Object pendingValue;
   public int state;
   public Object resultValue;
   public SessionManager callerState;
   public SessionTrigger pendingSource;
   public String pendingTag;
   public String pendingName;
   public final SessionManager owner;

   public FlowContinuation(SessionManager var1, ContinuationImpl var2) {
      super(var2);
      this.owner = var1;
   }

   @Override
   public final Object invokeSuspend(Object var1) {
      this.resultValue = var1;
      this.state |= Integer.MIN_VALUE;
      return this.owner.processQueuedSession(null, this);
   }
}
