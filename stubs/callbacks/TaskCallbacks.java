// Stand-in: the datatransport SDK's synchronization guard (no registry here serves it) under the
// invented name callbacks.TaskCallbacks. The first commit only hands it on.
package callbacks;

public interface TaskCallbacks {
}
