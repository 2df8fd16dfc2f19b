// Stand-in: Share of the share_plus Flutter plugin (no registry here serves Flutter plugins) under
// the invented package share: the plugin's share entry, with the app context and the activity
// shown while the plugin is attached to one (null otherwise).
package share;

import android.app.Activity;
import android.content.Context;

public final class Share {

    public final Context context;
    public Activity activity;

    public Share(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
}
