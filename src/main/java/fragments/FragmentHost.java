// Stand-in: androidx.fragment's FragmentHostCallback (an AAR no registry here serves) as the first
// commit's fragment dispatcher (com.talralin.flutterlocalnotifications.a_2 kind 26) reaches it,
// under the invented name fragments.FragmentHost: the activity hosting the fragments.
package fragments;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class FragmentHost {
    public final SignInHubActivity activity;

    public FragmentHost(SignInHubActivity activity) {
        this.activity = activity;
    }
}
