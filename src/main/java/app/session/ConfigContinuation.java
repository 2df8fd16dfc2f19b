package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for the suspend function {@link PageUploader#runUpload}. */
public final class ConfigContinuation extends ContinuationImpl {
    public final PageUploader owner;
    public Object lastResult;
    public int suspendLabel;
    public long savedTimestamp;
    public PageUploader savedState;
    public String savedName;
    public AttemptBudget savedConfig;

    public ConfigContinuation(PageUploader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * Sets the label's sign bit and keeps its low bits. It then re-enters runUpload with null
     * arguments, a zero timestamp and this continuation.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        this.suspendLabel |= Integer.MIN_VALUE;
        return this.owner.runUpload(null, null, null, 0L, this);
    }
}
