/*
 * Holds five integer limits and timings as an immutable value. equals compares every field and
 * hashCode mixes the same five, so configs with equal values behave alike as map keys or set
 * members; toString lists all five.
 */
package app.session;

// Event capture limits and ANR ticker timing.
public final class EventConfig {
    /**
     * No range check is made on any value; zero or negative numbers are stored as given.
     */
    public final int anrTickerFrequencyMs;
    public final int anrMinTimeMs;
    public final int maxEventsPerSession;
    public final int maxParamsPerEvent;
    public final int maxPropertySize;

    public EventConfig(int anrTickerFrequencyMs, int anrMinTimeMs, int maxEventsPerSession, int maxParamsPerEvent, int maxPropertySize) {
        this.anrTickerFrequencyMs = anrTickerFrequencyMs;
        this.anrMinTimeMs = anrMinTimeMs;
        this.maxEventsPerSession = maxEventsPerSession;
        this.maxParamsPerEvent = maxParamsPerEvent;
        this.maxPropertySize = maxPropertySize;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EventConfig)) {
            return false;
        }
        EventConfig o = (EventConfig) other;
        if (this.anrTickerFrequencyMs != o.anrTickerFrequencyMs) {
            return false;
        }
        if (this.anrMinTimeMs != o.anrMinTimeMs) {
            return false;
        }
        if (this.maxEventsPerSession != o.maxEventsPerSession) {
            return false;
        }
        if (this.maxParamsPerEvent != o.maxParamsPerEvent) {
            return false;
        }
        if (this.maxPropertySize != o.maxPropertySize) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from anrTickerFrequencyMs times 31 and folds in anrMinTimeMs, maxEventsPerSession
        // and maxParamsPerEvent, in that order, through FileNames.hashInt. It then adds
        // maxPropertySize; a new field must join both this chain and equals.
        int result = Integer.hashCode(this.anrTickerFrequencyMs) * 31;
        return Integer.hashCode(this.maxPropertySize) +
                files.FileNames.hashInt(this.maxParamsPerEvent,
                        files.FileNames.hashInt(this.maxEventsPerSession,
                                files.FileNames.hashInt(
                                        this.anrMinTimeMs, result)));
    }

    public final String toString() {
        return "EventConfig(anrTickerFrequencyMs=" + this.anrTickerFrequencyMs + ", anrMinTimeMs=" + this.anrMinTimeMs + ", maxEventsPerSession=" + this.maxEventsPerSession + ", maxParamsPerEvent=" + this.maxParamsPerEvent + ", maxPropertySize=" + this.maxPropertySize + ')';
    }
}
