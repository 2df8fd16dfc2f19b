/*
 * Continuation frame for the suspending routine ActivityRecord.resumeSample. It holds the owning
 * record, the last resume value, a label, and slots for values kept across suspensions. Each
 * resume stores the value, sets the top bit of label and passes this same frame back to
 * resumeSample.
 */
package app.session;

import app.activity.ActivityRecord;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SampleReadContinuation extends ContinuationImpl {

    public int index;
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public int label;
    public Object value;
    public final ActivityRecord owner;
    public ServiceLease state;
    public ActivityRecord helper;

    public SampleReadContinuation(ActivityRecord activityRecord, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = activityRecord;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return ActivityRecord.resumeSample(this.owner, null, null, this);
    }
}
