/*
 * Value record of one app launch, made of a start type string and three long timings, with map
 * export and value-based equals, hashCode and toString.
 */
package app.session;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AppLaunchMetrics {

    public String startType;
    public long timeToInitialDisplay;
    public long timeToInteractive;
    public long timeToStart;

    public AppLaunchMetrics(
            String startType,
            long timeToStart,
            long timeToInitialDisplay,
            long timeToInteractive
    ) {
        this.timeToStart = timeToStart;
        this.timeToInitialDisplay = timeToInitialDisplay;
        this.timeToInteractive = timeToInteractive;
        this.startType = startType;
    }

    /**
     * Builds a map from four pairs keyed by the field names. The long timings go in as boxed Long
     * values, and startType may be null because the constructor does not check it.
     */
    public final Map toMap() {
        return collections.MapUtils.ofPairs(
                new Pair[]{
                        new Pair("startType", this.startType),
                        new Pair("timeToStart", this.timeToStart),
                        new Pair("timeToInitialDisplay", this.timeToInitialDisplay),
                        new Pair("timeToInteractive", this.timeToInteractive)
                }
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppLaunchMetrics)) {
            return false;
        }
        AppLaunchMetrics other = (AppLaunchMetrics) o;
        // The cheap long comparisons run first. startType is compared last with the null-safe
        // Intrinsics.areEqual, so two null start types match.
        if (timeToStart != other.timeToStart) {
            return false;
        }
        if (timeToInitialDisplay != other.timeToInitialDisplay) {
            return false;
        }
        if (timeToInteractive != other.timeToInteractive) {
            return false;
        }
        if (!Intrinsics.areEqual(startType, other.startType)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from Long.hashCode(timeToStart) * 31, for example 155 when timeToStart is 5. It
        // then mixes the other two timings in field order and adds the startType hash last, so
        // startType must be non-null for hashing.
        int hash = Long.hashCode(timeToStart) * 31;
        hash = app.runner.ResultFactory.mixLong(timeToInitialDisplay, hash);
        hash = app.runner.ResultFactory.mixLong(timeToInteractive, hash);
        return startType.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // Lists the three timings before startType, which is not the constructor's argument order.
        return dispatch.HashBuilder.appendAndClose(new StringBuilder("AppLaunchMetrics(timeToStart=").append(timeToStart)
                .append(", timeToInitialDisplay=").append(timeToInitialDisplay).append(", timeToInteractive=")
                .append(timeToInteractive).append(", startType="), startType, ')');
    }
}
