/*
 * Immutable value of five fields for a background break: two delays, a timestamp and two flags.
 * Updates go through the static copy, which builds a new instance and uses a bit mask to choose
 * which fields keep their old value. equals and hashCode cover all five fields. The no-argument
 * constructor gives the all-zero, all-false starting state.
 */
package app.session;

import app.runner.ResultFactory;
import support.LazyFactory;
import dispatch.HashBuilder;

/** Tracks whether a background gap remains active, is armed for stop, or has already been stopped. */
public final class ShortBreakState {
    public final long configuredDelayMs;
    public final long armedDelayMs;
    public final long backgroundAtMs;
    public final boolean backgroundStopped;
    public final boolean pausedForAnotherApp;

    // Copies the state; a set bit in mask keeps the existing value of that field.
    public static ShortBreakState copy(ShortBreakState state, long armedDelayMs, long backgroundAtMs, boolean backgroundStopped, boolean pausedForAnotherApp, int mask) {
        // copy takes no configuredDelayMs argument, so clearing bit 1 resets that field to 0
        // instead of setting a new value.
        long newConfiguredDelayMs = (mask & 1) != 0 ? state.configuredDelayMs : 0L;
        // Bits 2, 4, 8 and 16 guard armedDelayMs, backgroundAtMs, backgroundStopped and
        // pausedForAnotherApp. Example: mask 29 (1+4+8+16) keeps every field except armedDelayMs,
        // which takes the argument.
        long newArmedDelayMs = (mask & 2) != 0 ? state.armedDelayMs : armedDelayMs;
        long newBackgroundAtMs = (mask & 4) != 0 ? state.backgroundAtMs : backgroundAtMs;
        boolean newBackgroundStopped = (mask & 8) != 0 ? state.backgroundStopped : backgroundStopped;
        boolean newPausedForAnotherApp = (mask & 0x10) != 0 ? state.pausedForAnotherApp : pausedForAnotherApp;
        return new ShortBreakState(newConfiguredDelayMs, newArmedDelayMs, newBackgroundAtMs, newBackgroundStopped, newPausedForAnotherApp);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ShortBreakState)) {
                return false;
            }
            ShortBreakState additionBreakState = (ShortBreakState) obj;
            if (this.configuredDelayMs != additionBreakState.configuredDelayMs) {
                return false;
            }
            if (this.armedDelayMs != additionBreakState.armedDelayMs) {
                return false;
            }
            if (this.backgroundAtMs != additionBreakState.backgroundAtMs) {
                return false;
            }
            if (this.backgroundStopped != additionBreakState.backgroundStopped) {
                return false;
            }
            if (this.pausedForAnotherApp != additionBreakState.pausedForAnotherApp) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int d = Long.hashCode(this.configuredDelayMs) * 31;
        // Folds armedDelayMs, backgroundAtMs and backgroundStopped onto configuredDelayMs times
        // 31, then adds the hash of pausedForAnotherApp; keep this in step with equals.
        return Boolean.hashCode(this.pausedForAnotherApp) + LazyFactory.combineHash(ResultFactory.hashLong(this.backgroundAtMs, ResultFactory.hashLong(this.armedDelayMs, d)), this.backgroundStopped);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ShortBreakState(configuredDelayMs=");
        sb.append(this.configuredDelayMs);
        sb.append(", armedDelayMs=");
        sb.append(this.armedDelayMs);
        sb.append(", backgroundAtMs=");
        sb.append(this.backgroundAtMs);
        sb.append(", backgroundStopped=");
        sb.append(this.backgroundStopped);
        sb.append(", pausedForAnotherApp=");
        return HashBuilder.appendAndClose(sb, this.pausedForAnotherApp, ')');
    }

    public ShortBreakState(long configuredDelayMs, long armedDelayMs, long backgroundAtMs, boolean backgroundStopped, boolean pausedForAnotherApp) {
        this.configuredDelayMs = configuredDelayMs;
        this.armedDelayMs = armedDelayMs;
        this.backgroundAtMs = backgroundAtMs;
        this.backgroundStopped = backgroundStopped;
        this.pausedForAnotherApp = pausedForAnotherApp;
    }

    public ShortBreakState() {
        this(0L, 0L, 0L, false, false);
    }
}
