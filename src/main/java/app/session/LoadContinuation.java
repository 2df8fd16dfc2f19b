package app.session;

public final class LoadContinuation extends q7.c_2 {
    public Object result;
    public final PageUploader executor;
    public int label;
    public PageUploader savedExecutor;
    public String savedId;
    public SessionRecord savedRecord;

    public LoadContinuation(PageUploader sessionUploadExecutor, q7.c_2 continuationImpl) {
        super(continuationImpl);
        this.executor = sessionUploadExecutor;
    }

    @Override
    public final Object h(Object result) {
        this.result = result;
        // Marks label with its sign bit and re-enters settleCancellation. Only this object is
        // passed; both other arguments are null.
        this.label |= Integer.MIN_VALUE;
        return this.executor.settleCancellation(null, null, this);
    }
}
