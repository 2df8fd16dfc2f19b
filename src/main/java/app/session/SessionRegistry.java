/*
 * Process-wide statics: an atomic id counter starting at 0 and a concurrent map of sessions by id.
 */
package app.session;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class SessionRegistry {
    public static final AtomicLong nextId = new AtomicLong();
    public static final ConcurrentHashMap sessionsById = new ConcurrentHashMap();
}
