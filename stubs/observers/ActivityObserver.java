// Stand-in: an activity lifecycle event of the BrimeLio SDK (an outside SDK the first commit
// bundles, no registry here serves it) under the invented package observers: the activity and the
// lifecycle step it took (e.g. "resumed"), as the SDK's lifecycle observer reports it to the client.
package observers;

import android.app.Activity;

public final class ActivityObserver {

    public final Activity activity;
    public final String step;

    public ActivityObserver(Activity activity, String step) {
        this.activity = activity;
        this.step = step;
    }
}
