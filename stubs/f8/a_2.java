// Stand-in: okhttp's Task (okhttp3.internal.concurrent) under the obfuscated name f8.a_2, as the
// first commit's task-runner loop (DispatchRunnable kind 24) reaches it; okhttp 4.12 on the class
// path keeps its own Task internal, so it can't stand here. a is the name, b whether it may be
// cancelled, c the queue (f8.c_2) it is scheduled on. runOnce runs it and answers the delay in
// nanoseconds before it runs again, or -1 for never.
package f8;

public abstract class a_2 {
    /** name */
    public final String a;
    /** cancelable */
    public final boolean b;
    /** queue */
    public c_2 c;

    long nextExecuteNanoTime = -1L;

    public a_2(String name, boolean cancelable) {
        this.a = name;
        this.b = cancelable;
    }

    public abstract long runOnce();

    @Override
    public String toString() {
        return a;
    }
}
