// Stand-in: the SuccessContinuation of Play services' Tasks API under the invented name
// tasks.TaskContinuation: makes the next task (K3.i_2) from a successful result.
package tasks;

public interface TaskContinuation {
    K3.i_2 then(Object result) throws Exception;
}
