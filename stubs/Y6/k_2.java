// Stand-in for the job-scheduler work item of the Flutter Firebase Messaging plugin's own copy of
// JobIntentService (WrapperWorkItem) under the obfuscated name Y6.k_2: a JobWorkItem dequeued from
// the running job of engine l_2; completing it tells the job that item is done.
package Y6;

import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.util.Log;

public final class k_2 implements j {

    private final l_2 engine;
    private final JobWorkItem item;

    public k_2(l_2 engine, JobWorkItem item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public Intent getIntent() {
        return item.getIntent();
    }

    /** completeWork on the running job; a job that has stopped meanwhile has nothing to complete. */
    @Override
    public void a() {
        synchronized (engine.b) {
            JobParameters params = engine.c;
            if (params == null) {
                return;
            }
            try {
                params.completeWork(item);
            } catch (SecurityException | IllegalArgumentException e) {
                Log.e("JobServiceEngineImpl", "Failed to complete work item", e);
            }
        }
    }
}
