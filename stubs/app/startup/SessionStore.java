// Stand-in: Firebase Sessions' session datastore under the invented name app.startup.SessionStore
// (not the product's upload store app.session.SessionStore): its configuration and the coroutine
// context it works on.
package app.startup;

import kotlin.coroutines.CoroutineContext;

public final class SessionStore {
    public final StoreConfig config;
    public final CoroutineContext backgroundDispatcher;

    public SessionStore(StoreConfig config, CoroutineContext backgroundDispatcher) {
        this.config = config;
        this.backgroundDispatcher = backgroundDispatcher;
    }
}
