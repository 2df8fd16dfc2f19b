// Stand-in: the Continuation of Play services' Tasks API under the invented name
// tasks.TaskCompleteListener: makes the next value (or task) from a completed task (K3.i_2).
package tasks;

public interface TaskCompleteListener {
    Object onComplete(K3.i_2 task) throws Exception;
}
