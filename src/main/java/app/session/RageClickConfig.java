/*
 * Immutable set of three rage-click thresholds, a tap count, a time interval in milliseconds and a
 * distance in pixels, with value equality over all three.
 */
package app.session;

import dispatch.HashBuilder;

public final class RageClickConfig {
    /**
     * Default thresholds: 3 taps, 500 ms and 50 px.
     */
    public static final RageClickConfig DEFAULT = new RageClickConfig(3, 500, 50);
    public final int minTapCount;
    public final int minTimeIntervalMs;
    public final int minDistancePx;

    public RageClickConfig(int minTapCount, int minTimeIntervalMs, int minDistancePx) {
        this.minTapCount = minTapCount;
        this.minTimeIntervalMs = minTimeIntervalMs;
        this.minDistancePx = minDistancePx;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RageClickConfig)) {
            return false;
        }
        RageClickConfig rageClickConfig = (RageClickConfig) other;
        if (this.minTapCount != rageClickConfig.minTapCount || this.minTimeIntervalMs != rageClickConfig.minTimeIntervalMs || this.minDistancePx != rageClickConfig.minDistancePx) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the same three fields that equals compares, starting from minTapCount times 31,
        // so equal configs hash alike.
        return Integer.hashCode(this.minDistancePx) + files.FileNames.hashInt(this.minTimeIntervalMs, Integer.hashCode(this.minTapCount) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RageClickConfig(minTapCount=");
        sb.append(this.minTapCount);
        sb.append(", minTimeIntervalMs=");
        sb.append(this.minTimeIntervalMs);
        sb.append(", minDistancePx=");
        // The helper appends the distance and the closing parenthesis; DEFAULT prints as
        // RageClickConfig(minTapCount=3, minTimeIntervalMs=500, minDistancePx=50).
        return HashBuilder.appendAndClose(sb, this.minDistancePx, ')');
    }
}
