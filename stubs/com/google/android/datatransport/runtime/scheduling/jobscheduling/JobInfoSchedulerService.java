// Stand-in for datatransport's JobInfoSchedulerService (no registry here serves Google's
// datatransport runtime): the job service that JobScheduler starts to upload queued events. The
// event transport backend can't be had here and the stand-in queues no events, so a job finishes at
// once with no work left. x is the static field the first commit reads (only to load the class).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {

    public static int x;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
