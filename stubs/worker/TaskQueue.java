// Stand-in: Firebase Crashlytics' background worker (an SDK no registry here serves) under the
// invented name worker.TaskQueue. The first commit only hands it on.
package worker;

public class TaskQueue {
}
