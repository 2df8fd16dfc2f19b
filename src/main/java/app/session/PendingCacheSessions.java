package app.session;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Session ids whose caching waits on a pending step, mapped to TRUE while it waits. Whoever
 * finishes the step removes the id and schedules the cache task once.
 */
public abstract class PendingCacheSessions {
    public static final ConcurrentHashMap pendingSessions = new ConcurrentHashMap();
}
