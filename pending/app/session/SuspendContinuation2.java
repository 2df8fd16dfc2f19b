package app.session;

public final class SuspendContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final FrameScheduler frameScheduler;
    public Object result;

    public int label;
    public ScheduledFrame scheduledFrame;
    public FrameScheduler capturedScheduler;

    public SuspendContinuation2(FrameScheduler frameScheduler, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.frameScheduler = frameScheduler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this call as a resume, so captureAndEncodeFrame2
        // continues with this continuation instead of starting a new one.
        this.label |= Integer.MIN_VALUE;
        return FrameScheduler.captureAndEncodeFrame2(this.frameScheduler, this);
    }
}
