package app.session;

// continuation state for CancelGateway.runStopGateway
public final class SuspendedContinuation extends q7.c_2 {
    public Object resultValue;
    public StartOrRunningCancel stepState;
    public int resumeState;
    public final CancelGateway owner;

    public SuspendedContinuation(CancelGateway owner, q7.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object h(Object result) {
        this.resultValue = result;
        // The sign bit marks a resumption, so runStopGateway continues from stepState instead of
        // starting over.
        this.resumeState |= Integer.MIN_VALUE;
        return this.owner.runStopGateway(null, this);
    }
}
