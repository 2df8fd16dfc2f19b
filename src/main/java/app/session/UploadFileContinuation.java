/*
 * Keeps a suspended PageUploader.uploadFile call's state: the resumed value in result and, across
 * suspension, the coordinator, sample, target, file, part kind, attempt budget and id.
 */
package app.session;

import java.io.File;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadFileContinuation extends ContinuationImpl {
    public Object result;
    public final PageUploader executor;
    public int label;
    public PageUploader savedExecutor;
    public SessionCoordinator savedCoordinator;
    public SampleBuilder savedSample;
    public UploadTarget savedTarget;
    public File savedFile;
    public FileKind savedPart;
    public AttemptBudget savedResult;
    public String savedId;

    public UploadFileContinuation(PageUploader sessionUploadExecutor, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.executor = sessionUploadExecutor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // label keeps its step bits and gains its top bit, then uploadFile is re-entered with six
        // null arguments and this continuation.
        return this.executor.uploadFile(null, null, null, null, null, null, this);
    }
}
