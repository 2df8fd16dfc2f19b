// Stand-in: a scheduled job of the outside libraries the first commit bundles, under the invented
// package jobs: work run when its time comes.
package jobs;

public interface ScheduledJob {

    void execute();
}
