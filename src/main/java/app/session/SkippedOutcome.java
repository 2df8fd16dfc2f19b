/*
 * SessionOutcome carrying a SkipCause; two outcomes are equal only when they hold the identical
 * cause, compared with ==.
 */
package app.session;

public final class SkippedOutcome extends SessionOutcome {
    public final SkipCause reason;

    public SkippedOutcome(SkipCause reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkippedOutcome)) {
            return false;
        }
        return this.reason == ((SkippedOutcome) other).reason;
    }

    @Override
    public final int hashCode() {
        // A null reason makes this throw NullPointerException, while equals and toString accept
        // it.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Skipped(reason=" + this.reason + ")";
    }
}
