/*
 * Value pairing two optional limits, each null when not set; the one-argument constructor leaves
 * maxPendingSessions null.
 */
package app.session;

import java.util.Objects;

public final class VerifyLimits {
    /**
     * Boxed Integer, so an absent limit stays distinct from a limit of 0.
     */
    public final Integer maxPendingSessions;
    public final Integer maxOfflineVideos;

    public VerifyLimits(final Integer maxPendingSessions, final Integer maxOfflineVideos) {
        this.maxPendingSessions = maxPendingSessions;
        this.maxOfflineVideos = maxOfflineVideos;
    }

    public VerifyLimits(final Integer maxOfflineVideos) {
        this.maxPendingSessions = null;
        this.maxOfflineVideos = maxOfflineVideos;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        else {
            if (other instanceof VerifyLimits) {
                VerifyLimits limits = (VerifyLimits) other;
                // Null-tolerant: two limits with both fields null are equal.
                if (Objects.equals(this.maxPendingSessions, limits.maxPendingSessions)) {
                    if (Objects.equals(this.maxOfflineVideos, limits.maxOfflineVideos)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        Integer value = this.maxPendingSessions;
        int pendingHash = value != null ? value.hashCode() : 0;
        value = this.maxOfflineVideos;
        int offlineHash = value != null ? value.hashCode() : 0;
        // Nulls hash to 0. For maxPendingSessions 3 and maxOfflineVideos 5, the result is 3 times
        // 31 plus 5, which is 98.
        return pendingHash * 31 + offlineHash;
    }

    @Override
    public final String toString() {
        // Null fields print as null.
        return "VerifyLimits(maxPendingSessions=" + this.maxPendingSessions + ", maxOfflineVideos=" + this.maxOfflineVideos + ")";
    }
}
