// Stand-in: okhttp's TaskQueue (okhttp3.internal.concurrent) under the obfuscated name f8.c_2: a
// named line of tasks on a task runner (f8.d_2). schedule hands a task to the runner to run after
// delayNanos.
package f8;

public final class c_2 {
    /** the runner */
    public final d_2 a;
    /** name */
    public final String b;

    public c_2(d_2 runner, String name) {
        this.a = runner;
        this.b = name;
    }

    public void schedule(a_2 task, long delayNanos) {
        task.c = this;
        a.schedule(task, delayNanos);
    }

    @Override
    public String toString() {
        return b;
    }
}
