/*
 * Keeps a suspended PageUploader.settleCancellation call's state: the resumed value in result,
 * plus the executor, id and session record saved between steps.
 */
package app.session;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PageUploader executor;
    public int label;
    public PageUploader savedExecutor;
    public String savedId;
    public SessionRecord savedRecord;

    public LoadContinuation(PageUploader sessionUploadExecutor, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.executor = sessionUploadExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // After the top bit of label is set and its low bits kept, settleCancellation is called
        // again with null arguments and this continuation.
        return this.executor.settleCancellation(null, null, this);
    }
}
