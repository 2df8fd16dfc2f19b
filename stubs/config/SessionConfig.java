// Stand-in: the component registrar configuration of a bundled Firebase SDK (third-party code under
// the invented package config): the context its components are created in.
package config;

import android.content.Context;

public final class SessionConfig {
    public final Context context;

    public SessionConfig(Context context) {
        this.context = context;
    }
}
