/*
 * Holds the suspended state of SessionLifecycleCoordinator.awaitStopBarrier. When resumed,
 * invokeSuspend stores the result, sets the sign bit of label and calls awaitStopBarrier again
 * with this object, so that call carries on from its saved label and fields.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoundContinuation extends ContinuationImpl {
   public SessionLifecycleCoordinator caller;
   public SessionStopper resultHolder;
   public boolean resumed;
   public Object result;
   public int label;
   public final SessionLifecycleCoordinator dispatcher;

   public BoundContinuation(SessionLifecycleCoordinator dispatcher, ContinuationImpl completion) {
      super(completion);
      this.dispatcher = dispatcher;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.dispatcher.awaitStopBarrier(null, this);
   }
}
