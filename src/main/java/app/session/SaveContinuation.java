/*
 * Keeps a suspended PageUploader.fetchUploadTokens call's state, with the resumed value in result
 * and the coordinator saved across suspension.
 */
package app.session;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final PageUploader executor;
    public int label;
    public SessionCoordinator savedCoordinator;

    public SaveContinuation(PageUploader sessionUploadExecutor, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.executor = sessionUploadExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // label gets its top bit set with the low bits kept, then fetchUploadTokens is re-entered
        // with three null arguments and this continuation.
        return this.executor.fetchUploadTokens(null, null, null, this);
    }
}
