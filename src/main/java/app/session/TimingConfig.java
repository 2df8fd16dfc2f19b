/*
 * Holds a priority, an interval and an enabled flag, with DEFAULT set to priority 1, interval 0
 * and disabled. timestamp and loadedTime stay mutable and start at Long.MIN_VALUE.
 */
package app.session;

public final class TimingConfig {
    public static final TimingConfig DEFAULT = new TimingConfig(1, 0L, false);
    public final boolean enabled;
    public final long intervalMs;
    public long loadedTime;
    public final int priority;
    public long timestamp;

    public TimingConfig(int priority, long intervalMs, boolean enabled) {
        this.enabled = enabled;
        this.priority = priority;
        this.intervalMs = intervalMs;
        this.timestamp = Long.MIN_VALUE;
        this.loadedTime = Long.MIN_VALUE;
    }
}
