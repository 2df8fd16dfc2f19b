// Stand-in: TaskCompletionSource of Play services' Tasks API under the obfuscated name K3.j (no
// registry here serves Play services). c(e) is trySetException(e), as the first commit calls it (an
// RPC that times out fails its task with it); complete, fail and tryComplete are setResult,
// setException and trySetResult, as the bundled Firebase plugins call them; the rest is named as the
// API names it.
package K3;

public final class j<TResult> {

    private final r_2<TResult> task = new r_2<>();

    public j() {
    }

    /** trySetException(e): fails the task; false if it was already complete */
    public boolean c(Exception e) {
        return task.trySetException(e);
    }

    public boolean trySetResult(TResult result) {
        return task.trySetResult(result);
    }

    /** setResult: completes the task with result; it must not be complete yet. */
    public void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setException: fails the task with e; it must not be complete yet. */
    public void setException(Exception e) {
        if (!task.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setResult, as the plugins call it */
    public void complete(TResult result) {
        setResult(result);
    }

    /** setException, as the plugins call it */
    public void fail(Exception e) {
        setException(e);
    }

    /** trySetResult, as the plugins call it */
    public boolean tryComplete(TResult result) {
        return trySetResult(result);
    }

    public i_2<TResult> getTask() {
        return task;
    }
}
