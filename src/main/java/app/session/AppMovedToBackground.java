/*
 * Lifecycle event that records when the app went to the background. Two instances are equal only
 * when both are this class and carry the same nowMs.
 */
package app.session;

import dispatch.HashBuilder;

public final class AppMovedToBackground extends AppLifecycleEvent {
    public final long nowMs;

    public AppMovedToBackground(long nowMs) {
        this.nowMs = nowMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppMovedToBackground)) {
            return false;
        }
        AppMovedToBackground other = (AppMovedToBackground) o;
        return nowMs == other.nowMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the high 32 bits into the low ones, so nowMs 1 hashes to 1.
        return Long.hashCode(nowMs);
    }

    @Override
    public final String toString() {
        return HashBuilder.appendAndClose(new StringBuilder("AppMovedToBackground(nowMs="), nowMs, ')');
    }
}
