// Stand-in: UserMetadata of Firebase Crashlytics (no registry here serves Firebase) under the
// invented package state, as far as the user id goes: the session, its store and the user id,
// marked while a change is waiting to be written.
package state;

import java.util.concurrent.atomic.AtomicMarkableReference;

import metadata.MetadataStore;

public final class UserMetadataHolder {

    public final Object sessionId;
    public final Object store;
    public final Object userId = new AtomicMarkableReference<String>(null, false);

    public UserMetadataHolder(String sessionId, MetadataStore store) {
        this.sessionId = sessionId;
        this.store = store;
    }
}
