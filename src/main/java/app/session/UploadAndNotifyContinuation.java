package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for PageUploader.uploadAndNotify. L$0 keeps a String local across the
 * suspend point.
 */
public final class UploadAndNotifyContinuation extends ContinuationImpl {
   public String L$0;
   public Object result;
   public int label;
   public final PageUploader this$0;

   public UploadAndNotifyContinuation(PageUploader owner, ContinuationImpl completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so the frame is reused.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.uploadAndNotify(null, this);
   }
}
