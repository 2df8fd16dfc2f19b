// Stand-in: Google's datatransport SynchronizationGuard under the invented name sync.TaskCallbacks
// (no registry here serves datatransport): runs a critical section (guard.TaskCompletionListener)
// while holding the event store, and answers its result.
package sync;

import guard.TaskCompletionListener;

public interface TaskCallbacks {

    Object runCriticalSection(TaskCompletionListener section);
}
