// Stand-in: a job of the outside libraries the first commit bundles, under the invented package
// jobs, that waits to be marked complete.
package jobs;

public interface PendingJob {

    void complete();
}
