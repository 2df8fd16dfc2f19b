/*
 * Lifecycle event for the app reaching the foreground at nowMs. It is equal only to another
 * instance of this class with the same nowMs.
 */
package app.session;

import dispatch.HashBuilder;

public final class AppMovedToForeground extends AppLifecycleEvent {
    public final long nowMs;

    public AppMovedToForeground(long nowMs) {
        this.nowMs = nowMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppMovedToForeground)) {
            return false;
        }
        AppMovedToForeground other = (AppMovedToForeground) o;
        return nowMs == other.nowMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper 32 bits into the lower 32 bits. For example, nowMs
        // 4294967297 has both halves equal to 1 and hashes to 0.
        return Long.hashCode(nowMs);
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("AppMovedToForeground(nowMs="), nowMs, ')');
    }
}
