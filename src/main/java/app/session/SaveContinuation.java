package app.session;

public final class SaveContinuation extends q7.c_2 {
    public Object result;
    public final PageUploader executor;
    public int label;
    public SessionCoordinator savedCoordinator;

    public SaveContinuation(PageUploader sessionUploadExecutor, q7.c_2 continuationImpl) {
        super(continuationImpl);
        this.executor = sessionUploadExecutor;
    }

    @Override
    public final Object h(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, keeping the rest, then re-enters fetchUploadTokens with
        // three null arguments and this object.
        return this.executor.fetchUploadTokens(null, null, null, this);
    }
}
