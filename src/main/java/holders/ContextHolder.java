package holders;

import android.content.Context;

/**
 * A context handed to a factory that needs one, such as the WorkManager wrapper that
 * app.session.DelegateSupplier builds (kind 2).
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
