package app.session;

/**
 * The SDK core's session store as ServiceProvider hands it out.
 */
public final class SessionStoreAdapter {
    public final SessionStore store;

    public SessionStoreAdapter(SessionStore store) {
        this.store = store;
    }
}
