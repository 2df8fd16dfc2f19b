// Stand-in: the OnCompleteListener that Play services' API manager adds to a pending call's task
// (no registry here serves Play services) under the invented name tasks.TaskFailureListener: told
// (signalDone) once the task is done, whatever the outcome, as K3.d_2's onComplete.
package tasks;

public interface TaskFailureListener extends K3.d_2 {

    void signalDone(K3.i_2 task);

    @Override
    default void j(K3.i_2 task) {
        signalDone(task);
    }
}
