/*
 * Static process-wide AtomicLong counter that starts at 1.
 */
package app.session;

import java.util.concurrent.atomic.AtomicLong;

public abstract class IdGenerator {
    public static final AtomicLong nextId = new AtomicLong(1L);
}
