package app.session;

import android.content.Context;

import java.io.Serializable;

/**
 * Hands the activity instrumenter the context it resolves the Application from. The context is
 * not serialized.
 */
public final class ValueSupplier implements Serializable {
    public final transient Context context;

    public ValueSupplier(Context context) {
        this.context = context;
    }
}
