/*
 * A value with an allow flag and a SkipReason: the no-argument constructor allows with no reason,
 * and the other constructor denies with the given reason, which may itself be null.
 */
package app.session;

public final class TagDecision {
    public final boolean allow;
    public final SkipReason reason;

    public TagDecision() {
        allow = true;
        reason = null;
    }

    public TagDecision(SkipReason reason) {
        allow = false;
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TagDecision) {
                TagDecision result = (TagDecision) other;
                // Identity comparison suffices here because SkipReason values are enum
                // constants.
                if (allow != result.allow || reason != result.reason) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so an allowing decision hashes
        // to 1231 * 31 + 0 = 38161.
        int iHashCode = Boolean.hashCode(allow) * 31;
        SkipReason rejectReason = reason;
        return iHashCode + (rejectReason == null ? 0 : rejectReason.hashCode());
    }

    @Override
    public final String toString() {
        return "Result(allow=" + allow + ", reason=" + reason + ")";
    }
}
