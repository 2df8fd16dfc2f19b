/*
 * Continuation for SessionUploadWorker.doWork. It keeps the worker, upload id and last result
 * across suspensions, and resumes by calling doWork again with itself.
 */
package app.session;

import com.uxcam.upload.worker.SessionUploadWorker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadContinuation extends ContinuationImpl {

    public SessionUploadWorker uploadWorker;
    /**
     * Kept so the upload being processed is known again after resumption.
     */
    public String uploadId;
    public Object result;
    public int labelState;
    public final SessionUploadWorker worker;

    public UploadContinuation(SessionUploadWorker sessionUploadWorker, Continuation continuation) {
        super(continuation);
        this.worker = sessionUploadWorker;
    }

    @Override  // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the label as a resumed call so doWork reuses this continuation.
        this.labelState |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
