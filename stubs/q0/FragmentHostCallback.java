// Stand-in for androidx.fragment's FragmentHostCallback (an AAR no registry here puts on a class
// path): what hosts fragments; N is the activity.
package q0;

import android.app.Activity;

public class FragmentHostCallback {
    /** the activity */
    public final Activity N;

    public FragmentHostCallback(Activity activity) {
        this.N = activity;
    }
}
