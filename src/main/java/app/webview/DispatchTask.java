package app.webview;

/**
 * Posted to the main thread when a capture wait is cancelled (FailureHandler kinds other than 0):
 * it lets go of what the wait held in its three refs, so nothing is kept after the cancellation.
 * kind is the poster's tag and flag is passed on as given.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final kotlin.jvm.internal.Ref.ObjectRef first;
    public final kotlin.jvm.internal.Ref.ObjectRef second;
    public final kotlin.jvm.internal.Ref.ObjectRef third;
    public final boolean flag;

    public DispatchTask(int kind, kotlin.jvm.internal.Ref.ObjectRef first, kotlin.jvm.internal.Ref.ObjectRef second, kotlin.jvm.internal.Ref.ObjectRef third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.first.element = null;
        this.second.element = null;
        this.third.element = null;
    }
}
