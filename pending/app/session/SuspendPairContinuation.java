/*
 * Keeps the suspended state of ActivityRecord.load, including the record, key and name, until the
 * awaited result arrives.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import records.ActivityRecord;

public final class SuspendPairContinuation extends ContinuationImpl {
   public ActivityRecord record;
   public Object pending;
   public String key;
   public String name;
   public Object result;
   public int label;
   public final ActivityRecord owner;

   public SuspendPairContinuation(ActivityRecord owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Stores the result and flags label with the sign bit. It then re-enters load with a null
    * argument and this continuation so the call resumes from the saved fields.
    */
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return ActivityRecord.load(this.owner, null, this);
   }
}
