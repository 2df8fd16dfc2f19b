// Stand-in: Task of Play services' Tasks API under the invented name app.tasks.TaskHandle, as the
// Firebase core plugin's worker holds it. It is a K3.i_2 (the Task stand-in), handing every call on
// to one K3.r_2 that its TaskCompletion completes.
package app.tasks;

import java.util.concurrent.Executor;

import K3.c_2;
import K3.d_2;
import K3.e_2;
import K3.f;
import K3.i_2;
import K3.r_2;

public final class TaskHandle<TResult> extends i_2<TResult> {

    final r_2<TResult> task = new r_2<>();

    @Override
    public Exception d() {
        return task.d();
    }

    @Override
    public TResult e() {
        return task.e();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public i_2<TResult> addOnCompleteListener(Executor executor, d_2 listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public i_2<TResult> addOnSuccessListener(Executor executor, f listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public i_2<TResult> addOnFailureListener(Executor executor, e_2 listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public i_2<TResult> addOnCanceledListener(Executor executor, c_2 listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }
}
