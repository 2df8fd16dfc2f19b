/*
 * Holds the suspended locals of SessionStopper.stop between suspension points and resumes that
 * call when the awaited result arrives.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Ref.ObjectRef;
import sync.Selector;

public final class ResumeContinuation extends ContinuationImpl {
   public SessionStopper stopper;
   public String name;
   public Object caller1;
   public Object caller2;
   public Selector selector;
   public ObjectRef caller3;
   public boolean active;
   public Object caller;
   public int label;
   public final SessionStopper owner;

   public ResumeContinuation(SessionStopper owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Saves the result and sets the sign bit of label. It then calls stop again with null
    * arguments, so stop continues from the fields saved here rather than from new parameters.
    */
   public final Object invokeSuspend(Object result) {
      this.caller = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.stop(null, null, this);
   }
}
