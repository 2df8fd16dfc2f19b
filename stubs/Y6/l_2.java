// Stand-in for the job engine of the Flutter Firebase Messaging plugin's own copy of
// JobIntentService (JobServiceEngineImpl) under the obfuscated name Y6.l_2. On API 26 and up the
// system binds the service as a job service through it: a is the service, b the lock under which
// work is dequeued, c the parameters of the running job (null when none runs). The first commit's
// work loop (app.capture.DispatchRunnable, kind 19) dequeues from c under b.
package Y6;

import android.app.job.JobParameters;
import android.app.job.JobServiceEngine;

import io.flutter.plugins.firebase.messaging.a_2;

public final class l_2 extends JobServiceEngine {

    public final a_2 a;
    public final Object b = new Object();
    public JobParameters c;

    public l_2(a_2 service) {
        super(service);
        this.a = service;
    }

    /** The job starts: its parameters are kept so that its work can be dequeued. */
    @Override
    public boolean onStartJob(JobParameters params) {
        synchronized (b) {
            c = params;
        }
        return true;
    }

    /**
     * The job is stopped before its work was taken: the parameters are dropped, and true asks the
     * system to run it again later.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        synchronized (b) {
            c = null;
        }
        return true;
    }
}
