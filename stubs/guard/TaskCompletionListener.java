// Stand-in: Google's datatransport SynchronizationGuard.CriticalSection under the invented name
// guard.TaskCompletionListener: a step run while the guard holds the event store.
package guard;

public interface TaskCompletionListener {
    Object execute();
}
