// Stand-in: Firebase Sessions' installation-id provider under the invented name
// app.startup.IdServiceHolder: the app context and the installations API it reads the id from.
package app.startup;

import android.content.Context;

public final class IdServiceHolder {
    public final Context context;
    public final IdGenerator installations;

    public IdServiceHolder(Context context, IdGenerator installations) {
        this.context = context;
        this.installations = installations;
    }
}
