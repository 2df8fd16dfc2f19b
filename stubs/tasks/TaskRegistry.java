// Stand-in: the datatransport SDK's work scheduler (no registry here serves it) under the invented
// name tasks.TaskRegistry. The first commit only hands it on.
package tasks;

public interface TaskRegistry {
}
