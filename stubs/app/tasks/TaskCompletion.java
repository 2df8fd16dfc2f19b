// Stand-in: TaskCompletionSource of Play services' Tasks API under the invented name
// app.tasks.TaskCompletion: complete(result) is setResult, fail(e) is setException; task completes
// once.
package app.tasks;

public final class TaskCompletion<TResult> {

    public final TaskHandle<TResult> task = new TaskHandle<>();

    public TaskCompletion() {
    }

    public void complete(TResult result) {
        if (!task.task.trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void fail(Exception e) {
        if (!task.task.trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
