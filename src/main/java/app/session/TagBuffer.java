package app.session;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The screen tags dispatched to a recording session that it has not consumed yet, by tag id.
 */
public final class TagBuffer {
    public final ConcurrentHashMap entries = new ConcurrentHashMap();
}
