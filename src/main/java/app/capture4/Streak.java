package app.capture4;

import bands.FailureCause;

/**
 * How many frames in a row one WebView has failed with the same cause (at most 4 are counted).
 */
public final class Streak {
    public final FailureCause cause;
    public final int count;

    public Streak(FailureCause cause, int count) {
        this.cause = cause;
        this.count = count;
    }

    @Override
    public final String toString() {
        return "Streak(cause=" + this.cause + ", count=" + this.count + ")";
    }
}
