package app.webview;

import android.content.Context;

import app.session.ConfigHolder;
import app.session.SessionUtils;

/**
 * What a session verification request is built from: the app context that the device, app and
 * build fields are read through, the session client and the config holder.
 */
public final class TokenFetcher {
    public final Context context;
    public final SessionUtils sessionClient;
    public final ConfigHolder config;

    public TokenFetcher(Context context, SessionUtils sessionClient, ConfigHolder config) {
        this.context = context;
        this.sessionClient = sessionClient;
        this.config = config;
    }
}
