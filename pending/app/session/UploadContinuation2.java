/*
 * Continuation frame for ActivityRecord.resumeUpload. It keeps the owning record, the resume
 * result, a label and one UploadItem slot. Each resume stores the result, sets the top bit of
 * label and re-enters resumeUpload with this frame.
 */
package app.session;

import app.activity.ActivityRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation2 extends ContinuationImpl {

    public UploadItem L$0;
    public Object result;
    public int label;
    public final ActivityRecord owner;

    public UploadContinuation2(ActivityRecord activityRecord, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = activityRecord;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return ActivityRecord.resumeUpload(this.owner, null, null, this);
    }
}
