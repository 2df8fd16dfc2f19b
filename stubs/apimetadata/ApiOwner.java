// Stand-in: Play services' GoogleApi (com.google.android.gms.common.api) under the invented name
// apimetadata.ApiOwner: the API object a remote call is made for.
package apimetadata;

import android.content.Context;

public abstract class ApiOwner {
    public final Context context;

    protected ApiOwner(Context context) {
        this.context = context;
    }
}
