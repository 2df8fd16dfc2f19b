/*
 * Three atomic longs: counter starts at 0, while minSeq and maxSeq start at -1.
 */
package app.session;

import java.util.concurrent.atomic.AtomicLong;

public final class SessionCounters {
    public final AtomicLong counter = new AtomicLong(0);
    public final AtomicLong minSeq = new AtomicLong(-1);
    public final AtomicLong maxSeq = new AtomicLong(-1);
}
