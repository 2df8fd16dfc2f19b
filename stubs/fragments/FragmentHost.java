// Stand-in: androidx.fragment's FragmentHostCallback (an AAR no registry here serves) as the first
// commit's fragment dispatcher (com.talralin.flutterlocalnotifications.a_2 kind 26) reaches it,
// under the invented name fragments.FragmentHost: the activity hosting the fragments. It is the
// same host as q0.FragmentHostCallback, the name the rest of the first commit uses.
package fragments;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class FragmentHost extends q0.FragmentHostCallback {
    public final SignInHubActivity activity;

    public FragmentHost(SignInHubActivity activity) {
        super(activity);
        this.activity = activity;
    }
}
