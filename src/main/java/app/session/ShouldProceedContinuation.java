/*
 * Suspension frame for SessionLifecycle.shouldProceed2 that keeps the owner, a String and a
 * MutexImpl in L$0 to L$2 between resumptions.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.MutexImpl;

public final class ShouldProceedContinuation extends ContinuationImpl {
   public SessionLifecycle L$0;
   public String L$1;
   public MutexImpl L$2;
   public Object result;
   public int label;
   public final SessionLifecycle this$0;

   public ShouldProceedContinuation(SessionLifecycle owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label, then re-enters shouldProceed2 with this frame and a null
      // String argument.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.shouldProceed2(null, this);
   }
}
