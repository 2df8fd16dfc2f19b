/*
 * Immutable lifecycle event that carries a single delay value. equals and hashCode use only
 * delayMs, so two instances with the same delay compare equal and hash alike.
 */
package app.session;

public final class ConfigureShortBreak extends AppLifecycleEvent {
    public final long delayMs;

    public ConfigureShortBreak(long delayMs) {
        this.delayMs = delayMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(obj instanceof ConfigureShortBreak)) {
            return false;
        }
        ConfigureShortBreak configureShortBreak = (ConfigureShortBreak) obj;
        return this.delayMs == configureShortBreak.delayMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.delayMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ConfigureShortBreak(delayMs=");
        return SessionCodes.appendLongChar(sb, this.delayMs, ')');
    }
}
