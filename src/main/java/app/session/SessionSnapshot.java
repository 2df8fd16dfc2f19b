package app.session;

import java.util.HashMap;
import java.util.List;

/**
 * The screen sessions of a SessionTracker at one moment: indexed by context id, sorted ascending by
 * timestampUs for findSessionAt, and the latest of them. Never changed once built; the tracker swaps
 * in a new snapshot on every change. An empty list has the unknown session as its latest.
 */
public final class SessionSnapshot {

    /**
     * The snapshot before any session is recorded: only the unknown session, which every rebuild
     * also keeps.
     */
    public static final SessionSnapshot EMPTY = new SessionSnapshot(
            new HashMap(java.util.Collections.singletonMap(SessionTracker.unknownSession.contextId, SessionTracker.unknownSession)),
            java.util.Collections.singletonList(SessionTracker.unknownSession));

    public final HashMap byId;
    public final List sessions;
    public final ScreenTransition latest;

    public SessionSnapshot(HashMap byId, List sessions) {
        this.byId = byId;
        this.sessions = sessions;
        this.latest = sessions.isEmpty() ? SessionTracker.unknownSession : (ScreenTransition) sessions.get(sessions.size() - 1);
    }
}
