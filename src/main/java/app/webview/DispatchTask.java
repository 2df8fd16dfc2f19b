package app.webview;

/**
 * Posted to the main thread when a capture wait is cancelled (FailureHandler kinds other than 0):
 * it lets go of what the wait held in its three refs, so nothing is kept after the cancellation.
 * kind is the poster's tag and flag is passed on as given.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final z7.q_2 first;
    public final z7.q_2 second;
    public final z7.q_2 third;
    public final boolean flag;

    public DispatchTask(int kind, z7.q_2 first, z7.q_2 second, z7.q_2 third, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    @Override
    public final void run() {
        this.first.x = null;
        this.second.x = null;
        this.third.x = null;
    }
}
