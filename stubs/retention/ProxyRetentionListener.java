// Stand-in: the completion listener of Firebase Cloud Messaging's proxy-retention request (no
// registry here serves Firebase) under the invented package retention: once the request succeeds,
// the setting is kept in the messaging preferences, so it isn't asked again.
package retention;

import android.content.Context;

public final class ProxyRetentionListener implements K3.d_2 {

    public final Context context;
    public final boolean enabled;

    public ProxyRetentionListener(Context context, boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    public void j(K3.i_2 task) {
        if (task.isSuccessful()) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            app.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("proxy_retention", enabled).apply();
        }
    }
}
